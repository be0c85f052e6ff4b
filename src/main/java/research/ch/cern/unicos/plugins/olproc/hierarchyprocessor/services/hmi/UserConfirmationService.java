/*
 * Answers whether an output file may be written, consulting a file-overwrite dialog that is built
 * once in the constructor.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.hmi;

import javax.inject.Named;

import research.ch.cern.unicos.ui.dialogs.FileOverwriteConfirmationDialog;

@Named
public class UserConfirmationService {

   private final FileOverwriteConfirmationDialog fileOverwriteConfirmationDialog;

   public UserConfirmationService(){
      fileOverwriteConfirmationDialog = new FileOverwriteConfirmationDialog();
   }

   public boolean isConfirmOverwriteFile(final boolean askBeforeReplace, final String outputFilePath) {
      // When askBeforeReplace is false this returns true without showing the dialog; otherwise the
      // user's answer in the dialog decides.
      return !askBeforeReplace || isConfirmOverwriteFile(outputFilePath);
   }

   private boolean isConfirmOverwriteFile(final String outputFilePath) {
      return fileOverwriteConfirmationDialog.isFileSaveConfirmed(outputFilePath);
   }
}
