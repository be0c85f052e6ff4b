/*
 * Produces the generation result for one hierarchy node. It picks the variables that apply to the
 * node's path, turns the template's device tables into scripts and table storages, and runs spec
 * and publication generation over them with a shared preview input. Errors reported during either
 * step are not thrown; they become warnings naming the node's template and variable files. The two
 * outputs are merged into a new HierarchyGenerationResult.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.beans.factory.config.AutowireCapableBeanFactory;

import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.generation.helper.RuntimeGenerationException;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.specs.SpecsDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateTableDataDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.service.completion.CodeCompletionService;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Named
public class HierarchyDataGenerator {

  @Inject
  private AutowireCapableBeanFactory beanFactory;

  @Inject
  private TreeNodeService treeNodeService;

  @Inject
  private SpecsDataHierarchyProcessorService specsDataHierarchyProcessorService;

  @Inject
  private HierarchyPublicationsProcessorService hierarchyPublicationsProcessorService;

  @Inject
  private IOlprocEventHandler eventHandler;

  /**
   * Created directly rather than injected, so its dependencies are filled in by the bean factory
   * at the start of each generateData call.
   */
  protected CodeCompletionService codeCompletionService = new CodeCompletionService();

  HierarchyGenerationResult generateData(Map<String, List<VariableDTO>> loadedVariables,
                                         HierarchyTreeNode currentNode,
                                         HierarchyProcessingConfigurationDTO configuration,
                                         TemplateDTO template) throws GenericOlprocException {

    // Must run before getMacros is read below; repeating it on each call re-injects the same
    // instance.
    beanFactory.autowireBean(codeCompletionService);

    List<VariableDTO> fileVariables = treeNodeService.getVariablesForPath(currentNode.getPath(), loadedVariables);
    TemplateTableDataDTO<SimpleDataStorage> tableData = getTableData(template);

    // Holds the scripts keyed by device name, the template's global variables, the node's
    // variables and the macros. The same object feeds both the spec step and the publication step.
    PreviewGenerationDTO previewGenerationDto = new PreviewGenerationDTO(tableData.getScripts(), template.getGlobalVariables(), fileVariables, codeCompletionService.getMacros());

    eventHandler.handleInfo("Generating specs data", UserReportGenerator.type.PROGRAM);
    // Exceptions handed to the lambda are logged against currentNode, so a reported error produces
    // a warning instead of ending this method.
    DataCollector specsDataCollector = specsDataHierarchyProcessorService.generateSpecsPreview(tableData, previewGenerationDto, e -> handleException(e, currentNode));

    eventHandler.handleInfo("Generating publications data", UserReportGenerator.type.PROGRAM);
    HierarchyGenerationResult publicationsData = hierarchyPublicationsProcessorService.generateOutputPublications(template, previewGenerationDto, configuration, e -> handleException(e,
        currentNode));

    HierarchyGenerationResult result = new HierarchyGenerationResult();

    result.combineSpecsData(specsDataCollector);
    // Specs go in first. combine then adds the publication result's own specs data along with its
    // DIP, CMW and recipe previews.
    result.combine(publicationsData);

    return result;
  }

  private TemplateTableDataDTO<SimpleDataStorage> getTableData(TemplateDTO template) {
    Map<String, Map<String, String>> scripts = new HashMap<>();
    List<SimpleDataStorage> tables = new ArrayList<>();

    for (TemplateDeviceInstancesData deviceData : template.getInstancesData()) {
      // Scripts are keyed by device name in a HashMap, so two template tables with the same device
      // name keep only the last one's scripts, while both tables are still added.
      scripts.put(deviceData.getDeviceName(), deviceData.getInstancesScripts());

      tables.add(specsDataHierarchyProcessorService.createSimpleDataStorage(deviceData));
    }

    return new TemplateTableDataDTO<>(scripts, tables);
  }

  Void handleException(Throwable e, HierarchyTreeNode node) {
    String message = e.getMessage();
    // When the cause is a RuntimeGenerationException, the text of its wrapped generation exception
    // replaces the outer message.
    if (e.getCause() instanceof RuntimeGenerationException) {
      message = ((RuntimeGenerationException) e.getCause()).getGenerationException().toString();
    }

    eventHandler.handleWarning("Error during hierarchy processing in template '" + node.getTemplateFile() + "', with variables '" + node.getVariableFile() + "', error message:" +
        message, UserReportGenerator.type.DATA, (Exception) e);

    // Null is the only Void value, which lets this method serve as the body of the error lambdas
    // that must return something.
    return null;
  }


}
