/*
 * Holds two lists of generated rows, configurations and publications, and lets several previews be
 * combined into one.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto;

import java.util.List;

/**
 * The generated configuration and publication rows of DIP or CMW.
 */
public class DipCmwPreviewDTO
{
    private final List<List<String>> configs;
    private final List<List<String>> publications;

    public DipCmwPreviewDTO(final List<List<String>> configs, final List<List<String>> publications)
    {
        this.configs = configs;
        this.publications = publications;
    }

    public List<List<String>> getConfigs()
    {
        return configs;
    }

    public List<List<String>> getPublications()
    {
        return publications;
    }

    /**
     * Appends the other object's rows to this object's own lists, so those lists must accept
     * additions; the other object is left unchanged.
     */
    public void add(final DipCmwPreviewDTO other)
    {
        configs.addAll(other.getConfigs());
        publications.addAll(other.getPublications());
    }
}
