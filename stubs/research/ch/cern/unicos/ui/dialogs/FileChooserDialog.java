// Stand-in for the hosting application's FileChooserDialog: a JFileChooser returning the chosen absolute path.
package research.ch.cern.unicos.ui.dialogs;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.lang.StringUtils;

public class FileChooserDialog
{
    public String getPath(final String selectedPath, final String workspaceDir, final String title, final FileFilter filter)
    {
        final JFileChooser chooser = createChooser(selectedPath, workspaceDir, title);
        chooser.setFileFilter(filter);
        return choose(chooser, selectedPath);
    }

    /**
     * The chooser opens at the selected path, or at the workspace when none is selected.
     */
    static JFileChooser createChooser(final String selectedPath, final String workspaceDir, final String title)
    {
        final JFileChooser chooser = new JFileChooser(StringUtils.isNotBlank(selectedPath) ? selectedPath : workspaceDir);
        chooser.setDialogTitle(title);
        return chooser;
    }

    /**
     * A cancelled chooser gives back the selected path.
     */
    static String choose(final JFileChooser chooser, final String selectedPath)
    {
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return selectedPath;
    }
}
