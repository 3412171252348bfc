/*
 * Issues the map plugin's three stored-procedure queries (base map info, distribution and taxon
 * info) through the shared thesaurus model. The constructor builds one query context per
 * procedure, each named by a property, with the plugin as its client and a fixed number of
 * parameters. Each retrieve method overwrites that context's parameters and passes it to
 * doPluginQuery. retrieveDistribution reuses the map name saved by retrieveBaseMapInfo, so a base
 * map query must come first.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.gis.DistMapRenderer;
import edu.berkeley.mip.jaguar.Z39_19.Param;

import java.util.Properties;

public class DistMapModel {

  private ThesaurusModel  jdbc_proxy;
  private ThreadPoolManager       thread_mgr;

  private ThesaurusPlugin our_plugin;
  private DistMapMediator         manager;

  /**
   * The last map name sent by retrieveBaseMapInfo; it stays null until that call.
   */
  private String           basemap_name;

  ThQueryContext          basemap_ctx;
  ThQueryContext          dist_ctx;
  ThQueryContext          info_ctx;

  public DistMapModel( ThesaurusModel jdbc_proxy,
                       ThesaurusPlugin our_plugin,
                       DistMapMediator manager,
                       Properties plugin_props
                     ){
    this.jdbc_proxy   = jdbc_proxy;
    this.our_plugin   = our_plugin;
    this.manager      = manager;

    // One parameter: the base map name.
    Param[] basemap_params = new Param[1];
    basemap_ctx = new ThQueryContext();
    basemap_ctx.setClientProc( plugin_props.getProperty( "dist_map.stored_procs.base_map_info_search" ) );
    basemap_ctx.setClient( our_plugin );
    basemap_params[0] = new Param();
    basemap_ctx.setParameters( basemap_params );

    // Three parameters: map name, then the node's left and right visit numbers.
    Param[] dist_params = new Param[3];
    dist_ctx = new ThQueryContext();
    dist_ctx.setClientProc( plugin_props.getProperty( "dist_map.stored_procs.distribution_search" ) );
    dist_ctx.setClient( our_plugin );
    dist_params[0] = new Param();
    dist_params[1] = new Param();
    dist_params[2] = new Param();
    dist_ctx.setParameters( dist_params );

    // One parameter: the node id.
    Param[] info_params = new Param[1];
    info_ctx = new ThQueryContext();
    info_ctx.setClientProc( plugin_props.getProperty( "dist_map.stored_procs.thesaurus_node_search" ) );
    info_ctx.setClient( our_plugin );
    info_params[0] = new Param();
    info_ctx.setParameters( info_params );

  }

  public void retrieveBaseMapInfo( String basemap_name ){

    this.basemap_name = basemap_name;
    ((Param)basemap_ctx.getParameterAt( 0 )).varchar_value( this.basemap_name );
    jdbc_proxy.doPluginQuery( basemap_ctx );

  }

  public void retrieveDistribution( ThesaurusNodeData tnd, DistMapRenderer renderer ){
    // The array filled here is the one built in the constructor, so its three slots already exist.
    Param params[] = (Param[])dist_ctx.getParameters();
    params[0].varchar_value( basemap_name );
    params[1].int_value( tnd.getLeftVisit() );
    params[2].int_value( tnd.getRightVisit() );
    jdbc_proxy.doPluginQuery( dist_ctx );
  }

  public void retrieveTaxonInfo( ThesaurusNodeData tnd ){
    ((Param)info_ctx.getParameterAt( 0 )).int_value( tnd.getNodeId() );
    jdbc_proxy.doPluginQuery( info_ctx );
  }

}
