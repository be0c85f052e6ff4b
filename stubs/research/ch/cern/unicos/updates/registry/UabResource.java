// Stand-in for the hosting application's UabResource: the artifact id and version of a resource package.
package research.ch.cern.unicos.updates.registry;

import java.util.Objects;

public class UabResource
{
    private final String artifactId;
    private final String version;

    public UabResource(final String artifactId, final String version)
    {
        this.artifactId = artifactId;
        this.version = version;
    }

    public String getArtifactId()
    {
        return artifactId;
    }

    public String getVersion()
    {
        return version;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof UabResource && Objects.equals(artifactId, ((UabResource) other).artifactId)
            && Objects.equals(version, ((UabResource) other).version);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(artifactId, version);
    }
}
