package research.ch.cern.unicos.plugins.olproc.common.session;

import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;

/**
 * The session's workspace directory and resource packages: the base one given at start, and the current one that
 * the processing works with.
 */
public class ResourceAwareSessionDataStorage
{
    private String workspaceDir;
    private UABResourcePackageInfo baseResourcePackage;
    private UABResourcePackageInfo currentUABResource;

    public String getWorkspaceDir()
    {
        return workspaceDir;
    }

    public void setWorkspaceDir(final String workspaceDir)
    {
        this.workspaceDir = workspaceDir;
    }

    public void setBaseResourcePackage(final UABResourcePackageInfo baseResourcePackage)
    {
        this.baseResourcePackage = baseResourcePackage;
    }

    public UABResourcePackageInfo getCurrentUABResource()
    {
        return currentUABResource;
    }

    /**
     * This copies the reference only. The current package stays null until a base is set, and a
     * later setBaseResourcePackage changes nothing here unless this is called again.
     */
    public void setBaseAsCurrent()
    {
        currentUABResource = baseResourcePackage;
    }
}
