/*
 * Wraps a single list of generated rows, which add extends in place.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto;

import java.util.List;

/**
 * Generated publication rows, such as the recipes.
 */
public class PublicationsPreviewDTO
{
    private final List<List<String>> publications;

    public PublicationsPreviewDTO(final List<List<String>> publications)
    {
        this.publications = publications;
    }

    public List<List<String>> getPublications()
    {
        return publications;
    }

    /**
     * Appends the other object's rows to this list, which must therefore accept additions.
     */
    public void add(final PublicationsPreviewDTO other)
    {
        publications.addAll(other.getPublications());
    }
}
