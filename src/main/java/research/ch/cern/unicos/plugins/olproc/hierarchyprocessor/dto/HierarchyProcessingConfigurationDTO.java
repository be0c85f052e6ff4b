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
   * With an output path, the SPEC file name is joined on and the parent taken. Example: "out" and
   * "/a/b/spec.xlsx" give "out". Without one, the SPEC file's own directory is used: "/a/b". That
   * SPEC path must include a directory, or getParent returns null.
   */
  private String getOutputPath(String outputPath, HierarchyTreeNode selectedSubtree) {
    if (StringUtils.isNotEmpty(outputPath)) {
      return Paths.get(outputPath, Paths.get(selectedSubtree.getSPECFile()).getFileName().toString()).getParent().toString();
    }
    return Paths.get(selectedSubtree.getSPECFile()).getParent().toString();
  }

}
