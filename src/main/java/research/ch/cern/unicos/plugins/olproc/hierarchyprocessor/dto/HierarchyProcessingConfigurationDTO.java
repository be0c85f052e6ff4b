package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto;

import java.nio.file.Paths;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;

public class HierarchyProcessingConfigurationDTO {

  private final String outputDirectoryPath;
  private final boolean subNodesProcess;
  private final boolean ignoreSpecsVersion;
  private final boolean askBeforeReplace;
  private final HierarchyTreeNode selectedSubtree;

  public HierarchyProcessingConfigurationDTO(String outputDirectoryPath, boolean subNodesProcess, boolean ignoreSpecsVersion, boolean askBeforeReplace,
                                             HierarchyTreeNode selectedSubtree) {
    // The path is derived once here, so selectedSubtree must be non-null and have a SPEC file at
    // construction.
    this.outputDirectoryPath = getOutputPath(outputDirectoryPath, selectedSubtree);
    this.subNodesProcess = subNodesProcess;
    this.ignoreSpecsVersion = ignoreSpecsVersion;
    this.askBeforeReplace = askBeforeReplace;
    this.selectedSubtree = selectedSubtree;
  }

  public String getOutputDirectoryPath() {
    return outputDirectoryPath;
  }

  public boolean isSubNodesProcess() {
    return subNodesProcess;
  }

  public boolean isIgnoreSpecsVersion() {
    return ignoreSpecsVersion;
  }

  public boolean isAskBeforeReplace() {
    return askBeforeReplace;
  }

  public HierarchyTreeNode getSelectedSubtree() {
    return selectedSubtree;
  }

  /**
   * With an output path, that path is the output folder, also for a node without a SPEC file.
   * Without one, the SPEC file's own directory is used: "/a/b" for "/a/b/spec.xlsx". That SPEC
   * path must include a directory, or getParent returns null.
   */
  private String getOutputPath(String outputPath, HierarchyTreeNode selectedSubtree) {
    if (StringUtils.isNotEmpty(outputPath)) {
      return outputPath;
    }
    return Paths.get(selectedSubtree.getSPECFile()).getParent().toString();
  }

}
