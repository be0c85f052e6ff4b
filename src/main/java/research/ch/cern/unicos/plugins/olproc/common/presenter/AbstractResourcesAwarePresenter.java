/*
 * Base of presenters that reach the session's workspace directory and resource packages through
 * getSessionStorage.
 */
package research.ch.cern.unicos.plugins.olproc.common.presenter;

import research.ch.cern.unicos.plugins.olproc.common.session.ResourceAwareSessionDataStorage;

public abstract class AbstractResourcesAwarePresenter
{
    protected abstract ResourceAwareSessionDataStorage getSessionStorage();
}
