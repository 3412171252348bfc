package edu.berkeley.mip.thesaurus;

import java.util.Properties;

/**
 * Query methods return nothing. Results arrive later through the registered ThesaurusListener as
 * thesaurusChanged or thesaurusFailed.
 */
public interface ThesaurusModel extends Runnable {

    /**
     * Event type codes returned by ThesaurusEvent.getType. ThesaurusMediator switches on the first
     * five.
     */
    public int SEARCH_QUERY = 0;
    public int PATH_QUERY = 1;
    public int CHILD_QUERY = 2;
    public int ANCILLARY_QUERY = 3;
    public int PLUGIN_QUERY = 4;
    /**
     * SERVER_ERROR has no case in ThesaurusMediator.thesaurusChanged. Such an event only resets
     * the message and the busy state there.
     */
    public int SERVER_ERROR = 5;


    /**
     * registers an object to listen for events of type ThesaurusEvent
     * @param listener object to be registered as a listener
     */
    public void addThesaurusListener( ThesaurusListener listener );

    /**
     * Takes in a string containing serialized data describing the desired cache configuration
     * and service parameters.
     * @param cache_config serialized configuration data for use by the model component
     * @return <code>true</code> if the setup was successful,
     * <code>false</code> otherwise
     */
    public boolean configAndConnect( String cache_config );

    /**
     * asks the model to search for ancillary data related to the subject indicated
     * as a parameter of the context
     * @param query_context ThQueryContext instance which encapsulates all of the
     * data needed to answer the query
     */
    public void doAncillaryQuery(ThQueryContext query_context);

    /**
     * asks the model to handle the results associated with this context
     * @param query_context ThQueryContext instance which encapsulates all of the
     * data needed to handle the query response
     */
    public void doPluginQuery( ThQueryContext query_context );

    /**
     * asks the model to search for the string that is passed in
     * @param query_context ThQueryContext instance which encapsulates all of the
     * data needed to answer the query
     */
    public void doSearch( ThQueryContext query_context );

    /**
     * asks the model to search for all of the children in the tree whose parent node is indicated
     * as a parameter of the context
     * @param query_context ThQueryContext instance which encapsulates all of the
     * data needed to answer the query
     */
    public void doTreeChildSearch( ThQueryContext query_context );

    /**
     * asks the model to search for all of the parents of the particular tree node indicated
     * as a parameter of the context
     * @param query_context ThQueryContext instance which encapsulates all of the
     * data needed to answer the query
     */
    public void doTreePathSearch( ThQueryContext query_context );

    /**
     * tells the Model that the service it is providing has been interrupted, so
     * the activity associated with context should be stopped
     * @param query_context ThQueryContext instance which encapsulates all of the
     * data needed to answer the query
     */
    public void handleServiceInterrupted( ThQueryContext query_context );

    /**
     * provides a mechanism for passing parameters to the model
     * after its creation
     * @param props encapsulated property data needed by the Model
     */
    public void initHandle( Properties props );

    /**
     * passes in connection properties to the model
     * @param props encapsulated property data that reflects service parameter settings
     */
    public void setServiceParms(Properties props );
}
