/*
 * Wraps spec preview generation and spec saving for the hierarchy processor, bridging asynchronous
 * services to blocking calls. A preview call creates a fresh DataCollector, hands it to the
 * preview service, waits for the returned future and then returns the filled collector. The caller
 * later passes that collector to saveSpecs, which adapts each collected device into a
 * SimpleDataStorage sheet. It asks the confirmation service before writing, and reports sheet and
 * instance counts through the event handler.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.specs;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenerationInterruptedByUserException;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.DataCollector;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.hmi.UserConfirmationService;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateTableDataDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.service.SpecPreviewService;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.SpecSaveException;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecsSaveService;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Named
public class SpecsDataHierarchyProcessorService
{
    @Inject
    private SpecPreviewService specPreviewService;
    
    @Inject
    private SpecsSaveService specsSaveService;
    
    @Inject
    private UserConfirmationService userConfirmationService;
    
    @Inject
    private IOlprocEventHandler eventHandler;

    /**
     * Blocks the calling thread until preview generation finishes, so the returned collector holds
     * everything the preview service gathered. Failures inside the future arrive wrapped in
     * ExecutionException and are rethrown as GenericOlprocException. An interrupted wait is
     * reported as a user interruption.
     */
    public <T extends SimpleDataStorage> DataCollector generateSpecsPreview(TemplateTableDataDTO<T> tableData, PreviewGenerationDTO dto, Function<Throwable, Void> exceptionHandler) throws GenericOlprocException
    {
        try
        {
            // A new collector per call keeps data from earlier previews out of this result.
            DataCollector dataCollector = new DataCollector();
            CompletableFuture<Void> future = specPreviewService.generateSpecsPreview(tableData, dto, dataCollector, exceptionHandler);
            // get() is what makes this method synchronous; returning before it would hand back a
            // collector that may still be filling.
            future.get();

            return dataCollector;
        }
        catch (ExecutionException e)
        {
            throw new GenericOlprocException(e);
        }
        catch (InterruptedException e)
        {
            throw new GenerationInterruptedByUserException(e);
        }
    }
    
    /**
     * Delegates straight to the preview service, so any generateSpecsPreview waiting on
     * future.get() is released through the exception path rather than here.
     */
    public void interruptPreviewGeneration()
    {
        specPreviewService.interruptPreviewGeneration();
    }


    /**
     * Nothing is written and no info message is sent when the confirmation service returns false.
     * The askBeforeReplace flag from the configuration decides whether the user is prompted at
     * all.
     */
    public void saveSpecs(DataCollector dataCollector, String specFile, UabResource resource, HierarchyProcessingConfigurationDTO configuration) throws SpecSaveException
    {
        // Conversion runs before the confirmation prompt, so it happens even when the user later
        // declines the overwrite.
        List<SimpleDataStorage> data = dataCollector.getData().stream()
                                                    .map(this::createSimpleDataStorage)
                                                    .collect(Collectors.toList());
        
        if(userConfirmationService.isConfirmOverwriteFile(configuration.isAskBeforeReplace(), specFile))
        {
            saveSpecs(data, specFile, resource);
        }   
    }
    
    /**
     * Adapts one collected device into a sheet. The device name becomes the sheet name and its
     * instance rows become the sheet rows, read from deviceData on each call.
     */
    public SimpleDataStorage createSimpleDataStorage(DeviceInstancesData deviceData)
    {
        return new SimpleDataStorage()
        {
            
            public void removeMetadata(List<List<String>> rows)
            {
                // Nothing to remove for the collected device data
            }
            
            public String getName()
            {
                return deviceData.getDeviceName();
            }
            
            @Override
            public List<List<String>> getAllRows()
            {
                return deviceData.getInstancesData();
            }
        };
    }
    
    /**
     * Logs before saving, so the message appears even if saveSpecsSilent then throws
     * SpecSaveException.
     */
    private void saveSpecs(List<SimpleDataStorage> data, String specFile, UabResource resource) throws SpecSaveException
    {
        // For example, two sheets with 3 and 5 rows give "Saving specs with 2 sheets, with 8
        // instances.".
        String message = "Saving specs with " + data.size() + " sheets, with " + getInstancesCount(data) + " instances.";
        eventHandler.handleInfo(message, UserReportGenerator.type.DATA);      
        
        specsSaveService.saveSpecsSilent(data, specFile, resource);
    }
    
    private Integer getInstancesCount(List<SimpleDataStorage> data)
    {
        // Sums the row count of every sheet; an empty list yields 0.
        return data.parallelStream().mapToInt(x -> x.getAllRows().size()).sum();
    }
}
