/*
 * Holds what processing one or more hierarchy nodes produced: spec rows collected per device type,
 * plus DIP, CMW and recipe publication previews, each starting empty. combine merges another
 * result into this one part by part, so the results of several nodes can be folded into a single
 * accumulator.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto;

import java.util.ArrayList;

import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.DataCollector;
import research.ch.cern.unicos.plugins.olproc.publication.dto.DipCmwPreviewDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.PublicationsPreviewDTO;

public class HierarchyGenerationResult {

  private final DataCollector specsData = new DataCollector();

  private final DipCmwPreviewDTO dipData = new DipCmwPreviewDTO(new ArrayList<>(), new ArrayList<>());
  private final DipCmwPreviewDTO cmwData = new DipCmwPreviewDTO(new ArrayList<>(), new ArrayList<>());
  private final PublicationsPreviewDTO recipesData = new PublicationsPreviewDTO(new ArrayList<>());

  public DataCollector getSpecsData() {
    return specsData;
  }

  public DipCmwPreviewDTO getDipData() {
    return dipData;
  }

  public DipCmwPreviewDTO getCmwData() {
    return cmwData;
  }

  public PublicationsPreviewDTO getRecipesData() {
    return recipesData;
  }

  public void combine(HierarchyGenerationResult result) {
    combineSpecsData(result.getSpecsData());
    combineDipData(result.getDipData());
    combineCmwData(result.getCmwData());
    combineRecipesData(result.getRecipesData());
  }

  /**
   * Rows are regrouped by device name into this result's own collector, so specs from several
   * nodes end up in one entry per device type.
   */
  public void combineSpecsData(DataCollector src) {
    specsData.accept(src.getData());
  }

  public void combineDipData(DipCmwPreviewDTO src) {
    dipData.add(src);
  }

  public void combineCmwData(DipCmwPreviewDTO src) {
    cmwData.add(src);
  }

  public void combineRecipesData(PublicationsPreviewDTO src) {
    recipesData.add(src);
  }
}
