// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.services.routing;

import com.renvinor.components.MapPos;

/**
 * An activity that shows a route between a start and a stop marker.
 */
public interface RouteActivity {
    void routeResult(Route route);

    void setStartMarker(MapPos startPos);

    void setStopMarker(MapPos stopPos);

    void showRoute(double startX, double startY, double endX, double endY);
}
