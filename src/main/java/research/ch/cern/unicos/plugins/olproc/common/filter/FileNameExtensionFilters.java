/*
 * Holds shared file-chooser filters; HIERARCHY accepts directories and files ending in .xml,
 * ignoring case.
 */
package research.ch.cern.unicos.plugins.olproc.common.filter;

import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileNameExtensionFilters
{
    public static final FileNameExtensionFilter HIERARCHY = new FileNameExtensionFilter("Hierarchy files (*.xml)", "xml");

    private FileNameExtensionFilters()
    {
    }
}
