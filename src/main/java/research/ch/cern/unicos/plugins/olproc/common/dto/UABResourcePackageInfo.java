/*
 * Pairs a UAB resource with a description. getVersion reads the version from the wrapped resource
 * on each call, so it throws if the resource is null.
 */
package research.ch.cern.unicos.plugins.olproc.common.dto;

import research.ch.cern.unicos.updates.registry.UabResource;

public class UABResourcePackageInfo
{
    private final UabResource resource;
    private final String description;

    public UABResourcePackageInfo(final UabResource resource, final String description)
    {
        this.resource = resource;
        this.description = description;
    }

    public UabResource getResource()
    {
        return resource;
    }

    public String getDescription()
    {
        return description;
    }

    public String getVersion()
    {
        return resource.getVersion();
    }
}
