/*
 * Runs ModelPanel.doModelValidation with the given progress dialog on a separate thread once start
 * is called.
 */
package oracle.olapdv.app;

public class AutomaticModelValidation extends Thread{

    private ModelPanel modelPanel;
    private ProgressStatusDialog progressStatusDialog;
    
    public AutomaticModelValidation(ModelPanel modelPanel, ProgressStatusDialog progressStatusDialog) {
        this.modelPanel = modelPanel;
        this.progressStatusDialog = progressStatusDialog;
    }

    public void run() {
        modelPanel.doModelValidation(progressStatusDialog);
    }
}
