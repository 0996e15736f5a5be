/*
 * Handles switching visual previews on and off from the previews checkbox. Turning them on needs
 * the converter check to pass and a photo list that is not all JPEG; otherwise it warns and
 * unchecks the tab toggle. It then marks the window busy, cancels running preview loaders, and
 * either hands off to a save worker when there are unsaved changes or applies the mode at once.
 * applyPreviewMode is the shared last step, which updates the labels, stores the flag and clears
 * the busy state.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import app.io.WorkerPool;

/**
 * React on the toggle Preview checkbox.
 * Immediately returns if a selection change was not performed.
 */
final class PreviewToggleListener implements ItemListener {

    final MainWindow mainWindow;

    PreviewToggleListener(final MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void itemStateChanged(ItemEvent obj) {

        boolean newFlagA = mainWindow.previewsToggle.isSelected();

        // Comparing with the stored state rather than the event makes the handler do nothing
        // whenever the two already agree.
        if ( newFlagA == mainWindow.isPreviewEnabled() ) {
            return; //nothing changes, so we immediately return
        }

        if (newFlagA) {
            if (!mainWindow.app.checkDngConverter()) {
                String platform = SolvaZoMain.isWindowsOs() ? "Windows" : "Mac";
                mainWindow.showMessageOnEdt(
                        Messages.getString("DNG.CONVERTER.MISSING"),
                        Messages.getString("DNG.CONVERTER.MISSING.DESC")
                                + "<a href=\"http://www.adobe.com/support/downloads/product.jsp?product=106&platform="
                                + platform + "\">Download DNG-Converter for " + platform + "</a><br /><br />"
                                + Messages.getString("PLEASE.RESTART.AFTERWARDS"), JOptionPane.WARNING_MESSAGE);
                mainWindow.setPreviewEnabled(false);
                mainWindow.universalTabPanel.getPreviewsToggle().setSelected(false);
                return;
            }

            // check for JPEG mode
            if (mainWindow.photoList.size() > 0) {
                // An empty list skips this check, so previews can be enabled before any photos are
                // loaded.
                if (mainWindow.photoList.allJpeg()) {
                    mainWindow.showMessageOnEdt(Messages.getString("VISUAL.PREVIEWS.REQUIRE.1"),
                            Messages.getString("VISUAL.PREVIEWS.REQUIRE.2"), JOptionPane.WARNING_MESSAGE);
                    MainWindow.logger.warn("Visual previews will only work with RAW or DNG files");
                    mainWindow.setPreviewEnabled(false);
                    mainWindow.universalTabPanel.getPreviewsToggle().setSelected(false);
                    return;
                }
            }

            mainWindow.setBusy(true);
            MainWindow.cancelPreviewLoaders();
            // Busy stays set from here on, and in this class only applyPreviewMode clears it.
            boolean doSave = mainWindow.photoList.anyUnsavedChanges();

            if (doSave) {
                // With unsaved changes, the rest is handed to the worker along with this listener
                // and the flag, and the toggles below are not set here.
                SaveBeforePreviewModeWorker busyStateWorker = new SaveBeforePreviewModeWorker(this, "SAVE", newFlagA);
                WorkerPool.getInstance().submit(busyStateWorker);
                return;
            }

            // Turning the preview on also selects the previews toggles of the tabs.
            mainWindow.previewsToggle.setSelected(true);
            mainWindow.universalTabPanel.getPreviewsToggle().setSelected(true);
            mainWindow.longtermTabPanel.getVisualPreviews().setSelected(true);
            applyPreviewMode(newFlagA);
            return;
        }

        // The preview is switched off only while no parameter selection lock is held.
        if (!mainWindow.isSelectionLocked()) {
            mainWindow.setPreviewEnabled(false);
        }
        // While the selection lock is held, the stored preview state stays on, yet the labels,
        // flagA and the tab toggles still switch to the original view.
        applyPreviewMode(newFlagA);
        mainWindow.universalTabPanel.getPreviewsToggle().setSelected(false);
        mainWindow.longtermTabPanel.getVisualPreviews().setSelected(false);
    }

    /**
     * Applies the mode to the label and the preview progress label, stores the flag and clears the busy state.
     */
    final void applyPreviewMode(boolean newFlagA) {

        mainWindow.infoLabelA.setText(newFlagA ? Messages.getString("PREVIEW.VISUAL") : Messages
                .getString("ORIGINAL.PREVIEW"));
        mainWindow.previewProgressLabel.setText("");
        mainWindow.previewProgressLabel.setVisible(newFlagA);

        mainWindow.refreshSelection();
        mainWindow.flagA = newFlagA;
        mainWindow.setBusy(false);
    }
}
