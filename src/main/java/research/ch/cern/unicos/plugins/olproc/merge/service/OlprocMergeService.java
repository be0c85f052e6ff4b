/*
 * Merges two SPEC workbooks sheet by sheet and saves the result through SpecsSaveService.
 * performSilentMerge reads both files with read, which turns each sheet into rows of formatted
 * cell strings and takes the resource package from the workbook's custom properties. It then
 * compares the versions, picks the sheets to merge, and for each reference sheet either copies its
 * rows or calls merge, which matches rows by their first cell. The output keeps the reference
 * file's sheet order and its resource package.
 */
package research.ch.cern.unicos.plugins.olproc.merge.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.MergeType;
import research.ch.cern.unicos.plugins.olproc.merge.dto.MergeRequestParameters;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecsSaveService;
import research.ch.cern.unicos.updates.registry.UabResource;

@Named
public class OlprocMergeService
{
    @Inject
    private WorkspacePathsResolverService workspacePathsResolverService;

    @Inject
    private SpecsSaveService specsSaveService;

    /**
     * Writes every sheet and row of the reference SPEC file. On a merged sheet, an instance (first cell) that the old
     * SPEC file holds too takes the old row when the merge type is OLD, and the instances only the old one holds are
     * appended. The merge file lists the merged sheets, one a line; without one every sheet is merged.
     */
    public void performSilentMerge(final MergeRequestParameters parameters, final String workspaceDir) throws GenericOlprocException
    {
        final Specs oldSpecs = read(workspacePathsResolverService.getFullFilePath(workspaceDir, parameters.getOldSpecs()));
        final Specs referenceSpecs = read(workspacePathsResolverService.getFullFilePath(workspaceDir, parameters.getReferenceSpecs()));
        // Only the versions are compared here; the artifact ids of the two files may differ.
        if (!parameters.isIgnoreSpecsVersion() && !oldSpecs.resource.getVersion().equals(referenceSpecs.resource.getVersion()))
        {
            throw new GenericOlprocException("The version '" + oldSpecs.resource.getVersion() + "' of the old specs differs from the version '"
                                             + referenceSpecs.resource.getVersion() + "' of the reference specs.");
        }
        // Names from the merge file are compared exactly after trimming; a name the reference file
        // lacks has no effect, because the loop below runs over the reference sheets only.
        final Collection<String> mergedSheets = StringUtils.isBlank(parameters.getMergeFile())
            ? referenceSpecs.sheets.keySet()
            : readMergeFile(workspacePathsResolverService.getFullFilePath(workspaceDir, parameters.getMergeFile()));
        // An unknown merge type makes valueOf throw IllegalArgumentException, which is not
        // converted here. With any type other than OLD, matched rows take the reference row, but
        // rows found only in the old file are still appended.
        final boolean keepOld = MergeType.valueOf(parameters.getMergeType()) == MergeType.OLD;
        final List<SimpleDataStorage> output = new ArrayList<>();
        // A sheet missing from the old file is merged against an empty list, so it comes out as
        // the reference rows unchanged.
        referenceSpecs.sheets.forEach((name, rows) -> output.add(
            createStorage(name, mergedSheets.contains(name)
                ? merge(oldSpecs.sheets.getOrDefault(name, Collections.emptyList()), rows, keepOld)
                : rows)));
        // The output is labelled with the reference file's resource package, not the old file's.
        specsSaveService.saveSpecsSilent(output, workspacePathsResolverService.getFullFilePath(workspaceDir, parameters.getOutputSpecs()),
                                         referenceSpecs.resource);
    }

    private List<List<String>> merge(final List<List<String>> oldRows, final List<List<String>> referenceRows, final boolean keepOld)
    {
        // Keyed by instance, keeping insertion order; when two old rows share an instance, the
        // later one replaces the earlier, which then appears nowhere in the output.
        final Map<String, List<String>> oldByInstance = new LinkedHashMap<>();
        oldRows.forEach(row -> oldByInstance.put(getInstance(row), row));
        final List<List<String>> result = new ArrayList<>();
        for (final List<String> row : referenceRows)
        {
            // remove rather than get, so a matched old row leaves the map and only unmatched old
            // rows remain for the append below. Example: old A,B,C and reference A,D give A (the
            // old row when keepOld),D,B,C. A repeated reference instance finds nothing the second
            // time and keeps its own row.
            final List<String> oldRow = oldByInstance.remove(getInstance(row));
            result.add(keepOld && oldRow != null ? oldRow : row);
        }
        // Old-only rows come after every reference row, in their order in the old file.
        result.addAll(oldByInstance.values());
        return result;
    }

    private String getInstance(final List<String> row)
    {
        // Empty rows and rows with a blank first cell all share the key "", so they match one
        // another.
        return row.isEmpty() ? "" : row.get(0);
    }

    private List<String> readMergeFile(final String path) throws GenericOlprocException
    {
        try
        {
            // Lines are trimmed and blank ones dropped; readAllLines decodes the file as UTF-8.
            return Files.readAllLines(Paths.get(path)).stream().map(String::trim).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        }
        catch (final IOException e)
        {
            throw new GenericOlprocException("The merge file '" + path + "' could not be read: " + e.getMessage());
        }
    }

    private Specs read(final String path) throws GenericOlprocException
    {
        // Opened read-only: a package opened for writing is saved back over the file when it is closed.
        try (XSSFWorkbook workbook = new XSSFWorkbook(OPCPackage.open(new File(path), PackageAccess.READ)))
        {
            final Specs specs = new Specs();
            final POIXMLProperties.CustomProperties properties = workbook.getProperties().getCustomProperties();
            // A missing property reads as an empty string through getProperty, not null.
            specs.resource = new UabResource(getProperty(properties, SpecsSaveService.ARTIFACT_ID_PROPERTY),
                                             getProperty(properties, SpecsSaveService.VERSION_PROPERTY));
            // DataFormatter returns each cell's displayed text, so numbers and dates arrive as
            // formatted strings rather than raw values.
            final DataFormatter formatter = new DataFormatter();
            for (final Sheet sheet : workbook)
            {
                final List<List<String>> rows = new ArrayList<>();
                // A sheet's iterator visits only rows that physically exist, so gaps between rows
                // are not kept as empty rows.
                for (final Row row : sheet)
                {
                    final List<String> cells = new ArrayList<>();
                    // getLastCellNum is one past the last cell index, and -1 for a row without
                    // cells, which then becomes an empty list; missing cells inside the range are
                    // null and the formatter turns them into "".
                    for (int cell = 0; cell < row.getLastCellNum(); cell++)
                    {
                        cells.add(formatter.formatCellValue(row.getCell(cell)));
                    }
                    rows.add(cells);
                }
                specs.sheets.put(sheet.getSheetName(), rows);
            }
            return specs;
        }
        catch (final IOException | InvalidFormatException | RuntimeException e)
        {
            // RuntimeException is caught as well, so POI failures on malformed content also
            // surface as GenericOlprocException; only the message is kept, not the cause.
            throw new GenericOlprocException("The specs file '" + path + "' could not be read: " + e.getMessage());
        }
    }

    private String getProperty(final POIXMLProperties.CustomProperties properties, final String name)
    {
        // getLpwstr reads the property as a text value.
        return properties.contains(name) ? properties.getProperty(name).getLpwstr() : "";
    }

    private SimpleDataStorage createStorage(final String name, final List<List<String>> rows)
    {
        // The storage hands back the very list it was given, not a copy.
        return new SimpleDataStorage()
        {
            @Override
            public String getName()
            {
                return name;
            }

            @Override
            public List<List<String>> getAllRows()
            {
                return rows;
            }
        };
    }

    /**
     * A SPEC file as read: its resource package and its sheets' rows by name, in the file's order.
     */
    private static final class Specs
    {
        /**
         * Set by read after the object is created.
         */
        private UabResource resource;
        private final Map<String, List<List<String>>> sheets = new LinkedHashMap<>();
    }
}
