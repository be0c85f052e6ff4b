/*
 * One variable as read from a variable element: an immutable pair holding its name attribute and
 * its value attribute.
 */
package research.ch.cern.unicos.plugins.olproc.variable.dto;

public class VariableDTO
{
    private final String name;
    private final String value;

    public VariableDTO(final String name, final String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
