// Stand-in for the hosting application's DirChooserDialog: a JFileChooser of directories only.
package research.ch.cern.unicos.ui.dialogs;

import javax.swing.JFileChooser;

public class DirChooserDialog
{
    public String getPath(final String selectedPath, final String workspaceDir, final String title)
    {
        final JFileChooser chooser = FileChooserDialog.createChooser(selectedPath, workspaceDir, title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        return FileChooserDialog.choose(chooser, selectedPath);
    }
}
