package research.ch.cern.unicos.plugins.olproc.common.presenter;

import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;

public interface IAbstractResourcesAwarePresenter
{
    /**
     * Creates the presenter's view and shows it.
     */
    IOlprocView present();
}
