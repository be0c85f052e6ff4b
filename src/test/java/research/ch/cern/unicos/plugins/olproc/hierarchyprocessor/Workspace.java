/*
 * Sets up a throwaway test workspace for the hierarchy processor. The constructor copies the
 * example tree into a given directory, starts a Spring context over the plug-in's packages with a
 * recording event handler, and points the session at that directory and at a base resource
 * package. Tests then write inputs with write or writeSpecs and run process. They check results
 * through readSpecs and through the shared synchronized list messages, which the Recorder and
 * process's completion callback both fill. close shuts the context down.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchy.service.HierarchyLoadService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.HierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.specs.SpecsDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.session.HierarchyProcessorSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecsSaveService;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * A copy of the README's example workspace with the plug-in's beans, joined as the start joins them, but with the
 * messages recorded instead of printed and prompted.
 */
final class Workspace implements AutoCloseable
{
    /**
     * Root against which path, write and writeSpecs resolve every relative path.
     */
    final Path dir;
    final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    /**
     * Other threads can add to this list, so it is synchronized; any iteration over it must hold
     * its lock, as await and has do.
     */
    final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    Workspace(final Path dir, final String resourceVersion) throws IOException
    {
        this.dir = dir;
        // The example path is relative to the working directory; each regular file is copied as
        // UTF-8 text under the same relative path, e.g. example/a/b.xml becomes dir/a/b.xml.
        try (Stream<Path> files = Files.walk(Paths.get("example")))
        {
            // Casting the stream's iterator to Iterable lets a plain for loop propagate the
            // checked IOException of readString, which a forEach lambda could not.
            for (final Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
            {
                write(Paths.get("example").relativize(file).toString(), Files.readString(file));
            }
        }
        context.scan("research.ch.cern.unicos.plugins.olproc");
        // The Recorder is registered before refresh, so it is already in the context when the
        // scanned beans are wired.
        context.registerBean("olprocEventHandler", IOlprocEventHandler.class, Recorder::new);
        context.refresh();
        // Session setup needs beans from the refreshed context, so it must follow refresh.
        final HierarchyProcessorSessionDataStorage session = context.getBean(HierarchyProcessorSessionDataStorage.class);
        session.setWorkspaceDir(dir.toString());
        session.setBaseResourcePackage(new UABResourcePackageInfo(new UabResource("plant-resources", resourceVersion), "plant-resources"));
    }

    String path(final String relativePath)
    {
        return dir.resolve(relativePath).toString();
    }

    void write(final String relativePath, final String content) throws IOException
    {
        // Parent directories are created first, so a nested relative path needs no preparation.
        Files.createDirectories(dir.resolve(relativePath).getParent());
        Files.writeString(dir.resolve(relativePath), content);
    }

    /**
     * Writes a SPEC file of one sheet as the processor writes its own.
     */
    void writeSpecs(final String relativePath, final String version, final String sheet, final List<List<String>> rows) throws Exception
    {
        // The rows become a single sheet of the given name, saved at the given path under the
        // plant-resources package at the given version.
        context.getBean(SpecsSaveService.class).saveSpecsSilent(
            List.of(context.getBean(SpecsDataHierarchyProcessorService.class).createSimpleDataStorage(new DeviceInstancesData(sheet, "", rows, List.of()))),
            path(relativePath), new UabResource("plant-resources", version));
    }

    /**
     * Loads a hierarchy file and processes its node of the given name, as Process does, and waits for the end.
     */
    void process(final String hierarchyFile, final String nodeName, final String outputPath, final boolean subNodes,
                 final boolean ignoreVersion) throws Exception
    {
        context.getBean(HierarchyProcessorSessionDataStorage.class).setBaseAsCurrent();
        HierarchyTreeNode node = context.getBean(HierarchyLoadService.class).load(path(hierarchyFile), dir.toString());
        // Every node is compared and each match replaces the earlier choice, so the last match in
        // depth-first order wins. When no node's text equals nodeName, the loaded root itself is
        // processed.
        for (final Object each : Collections.list(node.depthFirstEnumeration()))
        {
            node = nodeName.equals(each.toString()) ? (HierarchyTreeNode) each : node;
        }
        // join blocks until processing returns. The assertion then requires the callback's
        // "finished" entry and, on failure, shows every recorded message.
        context.getBean(HierarchyProcessorService.class)
               .processHierarchy(new HierarchyProcessingConfigurationDTO(outputPath, subNodes, ignoreVersion, false, node), () -> messages.add("finished"))
               .join();
        assertTrue(messages.contains("finished"), messages::toString);
    }

    /**
     * Polls up to 300 times, 50 ms apart, so for about 15 s. It returns the first message in
     * recording order that meets the condition.
     */
    String await(final Predicate<String> condition) throws InterruptedException
    {
        for (int tries = 0; tries < 300; tries++)
        {
            // Iterating a synchronized list without its lock could meet a concurrent add and throw
            // ConcurrentModificationException.
            synchronized (messages)
            {
                for (final String message : messages)
                {
                    if (condition.test(message))
                    {
                        return message;
                    }
                }
            }
            Thread.sleep(50);
        }
        // Fails the test and lists every message seen so far.
        throw new AssertionError("No such message in " + messages);
    }

    /**
     * Checks once, without waiting, for a substring in any message; e.g. has("ERROR") matches
     * "ERROR cannot open".
     */
    boolean has(final String text)
    {
        synchronized (messages)
        {
            return messages.stream().anyMatch(message -> message.contains(text));
        }
    }

    /**
     * The sheets of a SPEC file by name, and its recorded version under the key "version".
     */
    static Map<String, List<List<String>>> readSpecs(final String path) throws Exception
    {
        final Map<String, List<List<String>>> sheets = new LinkedHashMap<>();
        // Opened read-only, so reading never rewrites the file.
        try (XSSFWorkbook workbook = new XSSFWorkbook(OPCPackage.open(new File(path), PackageAccess.READ)))
        {
            // Put first, so "version" comes before the sheets in iteration; a sheet named version
            // would replace it.
            sheets.put("version", List.of(List.of(workbook.getProperties().getCustomProperties().getProperty("resourceVersion").getLpwstr())));
            for (final Sheet sheet : workbook)
            {
                final List<List<String>> rows = new ArrayList<>();
                // POI iterates only rows and cells that exist in the file. Blank rows are
                // therefore skipped, and cells after a gap shift left instead of leaving empty
                // strings.
                for (final Row row : sheet)
                {
                    final List<String> cells = new ArrayList<>();
                    // DataFormatter gives the text a spreadsheet would display, e.g. a numeric 1
                    // in general format as "1", not "1.0".
                    row.forEach(cell -> cells.add(new DataFormatter().formatCellValue(cell)));
                    rows.add(cells);
                }
                sheets.put(sheet.getSheetName(), rows);
            }
        }
        return sheets;
    }

    @Override
    public void close()
    {
        // Closing the context destroys its beans; the files under dir stay in place.
        context.close();
    }

    /**
     * Records each message as "LEVEL message"; a prompt as "PROMPT LEVEL message".
     */
    private final class Recorder implements IOlprocEventHandler
    {
        /**
         * Each handler keeps only a level prefix and the text, dropping the report type and any
         * exception; e.g. handleInfo("done", DATA) records "INFO done".
         */
        @Override
        public void handleInfo(final String message, final UserReportGenerator.type type)
        {
            messages.add("INFO " + message);
        }

        @Override
        public void handleWarning(final String message, final UserReportGenerator.type type)
        {
            messages.add("WARNING " + message);
        }

        @Override
        public void handleWarning(final String message, final UserReportGenerator.type type, final Exception exception)
        {
            // Records the same text as the two-argument overload, so tests cannot tell which
            // overload was called.
            messages.add("WARNING " + message);
        }

        @Override
        public void handleError(final String message, final UserReportGenerator.type type, final Exception exception)
        {
            messages.add("ERROR " + message);
        }

        @Override
        public void handleInfoWithPrompt(final String message)
        {
            // Prompts are only recorded, so nothing waits for a user's answer.
            messages.add("PROMPT INFO " + message);
        }

        @Override
        public void handleWarningWithPrompt(final Exception exception, final String message)
        {
            messages.add("PROMPT WARNING " + message);
        }

        @Override
        public void handleErrorWithPrompt(final Exception exception, final String message)
        {
            messages.add("PROMPT ERROR " + message);
        }
    }
}
