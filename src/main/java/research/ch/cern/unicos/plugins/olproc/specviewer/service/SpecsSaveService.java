/*
 * Writes a SPEC workbook with Apache POI. Each SimpleDataStorage becomes one sheet, and its rows
 * and cells are copied in order as text. The workbook's custom properties record the resource's
 * artifact id and version. The parent folders are created and then the file is written. Any
 * exception along the way reaches the caller as a SpecSaveException.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.inject.Named;

import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.SpecSaveException;
import research.ch.cern.unicos.updates.registry.UabResource;

@Named
public class SpecsSaveService
{
    /**
     * The workbook's custom properties that record the resource package of a SPEC file.
     */
    public static final String ARTIFACT_ID_PROPERTY = "resourceArtifactId";
    /**
     * Custom-property name that stores the resource version next to the artifact id.
     */
    public static final String VERSION_PROPERTY = "resourceVersion";

    /**
     * Writes a SPEC file: a sheet per storage, named after it, holding its rows.
     */
    public void saveSpecsSilent(final List<SimpleDataStorage> data, final String specFile, final UabResource resource)
        throws SpecSaveException
    {
        // Closing the workbook in try-with-resources releases POI's resources even when saving
        // fails.
        try (XSSFWorkbook workbook = new XSSFWorkbook())
        {
            for (final SimpleDataStorage storage : data)
            {
                // POI rejects a sheet name that repeats an earlier one or is not a valid sheet
                // name. The resulting exception is caught below and reported as a
                // SpecSaveException.
                final Sheet sheet = workbook.createSheet(storage.getName());
                final List<List<String>> rows = storage.getAllRows();
                // List index equals sheet row index, so the first list becomes row 0. A row with
                // fewer cells simply ends earlier, and every cell is written as a string.
                for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++)
                {
                    final Row row = sheet.createRow(rowIndex);
                    final List<String> cells = rows.get(rowIndex);
                    for (int cellIndex = 0; cellIndex < cells.size(); cellIndex++)
                    {
                        row.createCell(cellIndex).setCellValue(cells.get(cellIndex));
                    }
                }
            }
            // Both properties are read back from the saved file to identify the resource package,
            // for example artifact id "plant-resources" with version "1.0.0".
            final POIXMLProperties.CustomProperties properties = workbook.getProperties().getCustomProperties();
            properties.addProperty(ARTIFACT_ID_PROPERTY, resource.getArtifactId());
            properties.addProperty(VERSION_PROPERTY, resource.getVersion());
            // Making the path absolute matters: for a bare name such as "tank1.xlsx", getParent
            // would otherwise return null and createDirectories would fail.
            final Path path = Paths.get(specFile).toAbsolutePath();
            Files.createDirectories(path.getParent());
            // The file is opened only after the whole workbook is built, so a failure while
            // building leaves any existing file untouched.
            try (OutputStream output = Files.newOutputStream(path))
            {
                workbook.write(output);
            }
        }
        catch (final Exception e)
        {
            // Catching Exception turns I/O errors and POI runtime errors alike into the one
            // checked failure callers handle.
            throw new SpecSaveException(e);
        }
    }
}
