/*
 * Swing Application Framework entry point: main launches the application, and startup shows a
 * single FenbeNoView built with this instance.
 */
package fenbeno;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class FenbeNoApp extends SingleFrameApplication {

    @Override
    protected void startup() {
        show(new FenbeNoView(this));
    }

    /**
     * Left empty, so the framework applies no extra setup to the root window here.
     */
    @Override
    protected void configureWindow(Window root) {

    }

    public static FenbeNoApp getApplication() {
        return Application.getInstance(FenbeNoApp.class);
    }

    public static void main(String[] args) {
        launch(FenbeNoApp.class, args);
    }
}
