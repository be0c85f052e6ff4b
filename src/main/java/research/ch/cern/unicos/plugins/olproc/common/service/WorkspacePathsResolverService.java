package research.ch.cern.unicos.plugins.olproc.common.service;

import java.nio.file.Paths;

import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

@Named
public class WorkspacePathsResolverService
{
    /**
     * A blank or absolute path comes back as it is; a relative one is joined to the workspace directory.
     */
    public String getFullFilePath(final String workspaceDir, final String path)
    {
        if (StringUtils.isBlank(path) || Paths.get(path).isAbsolute())
        {
            return path;
        }
        // For example, workspace /ws and path specs/a.xml give /ws/specs/a.xml.
        return Paths.get(workspaceDir, path).toString();
    }
}
