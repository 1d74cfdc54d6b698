/*
 * Declares an empty model class with no fields or methods.
 */
package ro.velverex.android.jalriria.models;

public class FreeNowMigrationModel {
}
