/*
 * Integer view-tag keys for marking pooling containers and holding their listeners.
 */
package app.view.pooling;

public abstract class PoolingContainerIds {
    public static int is_pooling_container_tag = 2131231010;
    public static int pooling_container_listener_holder_tag = 2131231152;
}
