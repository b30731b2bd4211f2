// Stand-in for the InMobi ad SDK (outside code that no registry serves; ad services are not rebuilt):
// a plain type with only the members the ad-quality bridge names.
package com.inmobi.ads;

public class AdContainer {
    private final Object dataModel;

    public AdContainer(Object dataModel) {
        this.dataModel = dataModel;
    }

    public Object getDataModel() {
        return dataModel;
    }

    public static class RenderingProperties {
        public enum PlacementType {
            PLACEMENT_TYPE_FULLSCREEN,
            PLACEMENT_TYPE_INLINE
        }
    }

    public static class EventType {
    }
}
