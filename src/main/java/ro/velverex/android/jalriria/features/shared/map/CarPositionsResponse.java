package ro.velverex.android.jalriria.features.shared.map;

import ro.velverex.android.jalriria.models.CarPositions;

/**
 * Answer of getCarPositions.php; it has the same keys (count, clustering, cars) as the car
 * positions of the location startup settings.
 */
public class CarPositionsResponse extends CarPositions {
}
