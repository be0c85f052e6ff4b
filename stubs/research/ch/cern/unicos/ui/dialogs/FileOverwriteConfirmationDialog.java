// Stand-in for the hosting application's FileOverwriteConfirmationDialog: asks before an existing file is replaced.
package research.ch.cern.unicos.ui.dialogs;

import java.io.File;

import javax.swing.JOptionPane;

public class FileOverwriteConfirmationDialog
{
    public boolean isFileSaveConfirmed(final String path)
    {
        return !new File(path).exists()
            || JOptionPane.showConfirmDialog(null, "The file '" + path + "' exists already. Replace it?", "Replace file",
                                             JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
}
