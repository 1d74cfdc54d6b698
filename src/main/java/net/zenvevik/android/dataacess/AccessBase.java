/*
 * Maps objects of an annotated model class to rows of one SQLite table through reflection. The
 * constructor scans the class once and records the table name, the annotated fields with their
 * column names, and the single id field. Every query and write then reuses that scan. Reads turn
 * each cursor row into a new model instance through getObjectFromCursor, and writes turn an
 * instance into ContentValues through putContentValues. Each public operation opens its own
 * database from the BaseDbHelper and closes it before a normal return, so nothing stays open
 * between calls.
 */
package net.zenvevik.android.dataacess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.dataacess.annotations.ForeignKey;
import net.zenvevik.android.dataacess.annotations.Id;
import net.zenvevik.android.dataacess.annotations.Model;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

public class AccessBase<T> {

    protected BaseDbHelper dbHelper;
    /**
     * Both are set by scanModel; idColumnName stays null for a model with no Id field.
     */
    protected String tableName, idColumnName;
    /**
     * Holds the column names in the same order as modelFields and is passed as the projection of
     * every query.
     */
    protected String[] columnNames;

    private Class<T> modelType;
    private List<FieldWrapper> modelFields;
    /**
     * Wraps the Id field; getObjectID reads the row id through it and insert writes the generated
     * id through it.
     */
    private FieldWrapper idField;

    public AccessBase(BaseDbHelper dbHelper, Class<T> modelType) {
        this.dbHelper = dbHelper;
        this.modelType = modelType;
        // Scanning in the constructor means a class lacking Model fails when the access object is
        // built, not at the first query.
        scanModel();
    }

    private void scanModel() {
        if (!modelType.isAnnotationPresent(Model.class))
            throw new RuntimeException("Model annotation not found");

        this.tableName = modelType.getAnnotation(Model.class).TableName();

        ArrayList<String> columns = new ArrayList<String>();
        modelFields = new ArrayList<FieldWrapper>();

        // Each field is matched against Field, then ForeignKey, then Id. A field carrying more
        // than one of these is registered only under the first, and unannotated fields are
        // ignored.
        for (Field f : modelType.getDeclaredFields()) {
            if (f.isAnnotationPresent(net.zenvevik.android.dataacess.annotations.Field.class)) {
                // Allows private model fields to be read and written later by getObjectFromCursor
                // and putContentValues.
                f.setAccessible(true);
                net.zenvevik.android.dataacess.annotations.Field fieldAccess = f.getAnnotation(net.zenvevik.android.dataacess.annotations.Field.class);
                modelFields.add(new FieldWrapper(fieldAccess, f));
                columns.add(fieldAccess.Name());
            } else if (f.isAnnotationPresent(ForeignKey.class)) {
                f.setAccessible(true);
                ForeignKey fk = f.getAnnotation(ForeignKey.class);
                modelFields.add(new FieldWrapper(fk, f));
                columns.add(fk.Name());
            } else if (f.isAnnotationPresent(Id.class)) {
                f.setAccessible(true);
                Id id = f.getAnnotation(Id.class);
                FieldWrapper wrapper = new FieldWrapper(id, f);
                modelFields.add(wrapper);
                columns.add(id.Name());
                // A second Id field finds the first one's name already recorded and throws, so a
                // model has at most one id column.
                if (!StringUtils.isNullOrEmpty(this.idColumnName))
                    throw new IllegalStateException("Multiple id fields detected");
                this.idField = wrapper;
                this.idColumnName = id.Name();
            }
        }

        // Both lists were appended in step, so columnNames[i] names the column of modelFields[i].
        columnNames = new String[columns.size()];
        columnNames = columns.toArray(columnNames);
    }

    public long count() {
        SQLiteDatabase db = getReadableDatabase();
        // Counts rows without loading them into a cursor.
        long res = DatabaseUtils.queryNumEntries(db, tableName);
        db.close();
        return res;
    }

    public boolean delete(long id) {
        // The id is bound as an argument; the method returns true when at least one row was
        // removed.
        String where = idColumnName + " = ? ";
        String[] whereArgs = new String[] {
                String.valueOf(id)
        };
        SQLiteDatabase db = getWritableDatabase();
        int deleted = db.delete(tableName, where, whereArgs);
        db.close();
        return (deleted > 0);
    }

    public int deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // A where clause of 1 matches every row, so the result is the number of rows removed.
        int deleted = db.delete(tableName, "1", null);
        db.close();
        return deleted;
    }

    public int deleteByField(String fieldName, String value) {
        // fieldName is inserted as SQL text and must be a column name; only value is bound as an
        // argument.
        String where = fieldName + " = ? ";
        String[] whereArgs = new String[] {
                value
        };
        SQLiteDatabase db = getWritableDatabase();
        int deleted = db.delete(tableName, where, whereArgs);
        db.close();
        return deleted;
    }

    public T get(long id) {
        SQLiteDatabase db = getReadableDatabase();
        // The id is appended into the selection directly. Only the first matching row is mapped,
        // and null comes back when nothing matches.
        Cursor cursor = db.query(tableName, columnNames, idField.columnName + " = " + id, null, null, null, null);
        T obj = null;
        if (cursor.moveToFirst()) {
            obj = getObjectFromCursor(cursor);
        }
        cursor.close();
        db.close();
        return obj;
    }

    public List<T> getAll() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columnNames, null, null, null, null, null);
        List<T> list = new ArrayList<T>();
        // moveToFirst is false on an empty table, which gives an empty list rather than null.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                list.add(getObjectFromCursor(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    public List<T> getByField(String fieldName, String value) {
        SQLiteDatabase db = getReadableDatabase();
        List<T> list = new ArrayList<T>();
        // fieldName is SQL text and must be a column name. value goes through String.valueOf
        // first, so a null value is sent as the text null.
        Cursor cursor = db.query(tableName, columnNames, fieldName + " = ?",
                new String[] { String.valueOf(value) }, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                list.add(getObjectFromCursor(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Builds a fresh instance with newInstance, which needs an accessible no-argument constructor.
     * It then copies each mapped column into its field according to the field's Java type.
     */
    protected T getObjectFromCursor(Cursor cursor) {
        try {
            T obj = modelType.newInstance();
            for (FieldWrapper f : modelFields) {
                // Columns are looked up by name, so cursor column order does not matter; a mapped
                // column missing from the cursor throws.
                int columnIndex = cursor.getColumnIndexOrThrow(f.columnName);
                // A SQL NULL leaves the field at whatever value the constructor set.
                if (cursor.isNull(columnIndex))
                    continue;
                Class<?> cType = f.field.getType();
                if (cType == int.class) {
                    f.field.setInt(obj, cursor.getInt(columnIndex));
                } else if (cType == long.class) {
                    f.field.setLong(obj, cursor.getLong(columnIndex));
                } else if (cType == short.class) {
                    f.field.setShort(obj, cursor.getShort(columnIndex));
                } else if (cType == float.class) {
                    f.field.setFloat(obj, cursor.getFloat(columnIndex));
                } else if (cType == double.class) {
                    f.field.setDouble(obj, cursor.getDouble(columnIndex));
                } else if (cType == String.class) {
                    f.field.set(obj, cursor.getString(columnIndex));
                } else if (cType == boolean.class) {
                    // Booleans are stored as integers: 0 reads as false, and any other value, such
                    // as 2, reads as true.
                    f.field.setBoolean(obj, cursor.getInt(columnIndex) != 0);
                } else {
                    // Any type outside int, long, short, float, double, String and boolean is
                    // rejected. This exception is not caught below, so it reaches the caller.
                    throw new IllegalStateException("Unknown type " +
                            cType.toString() + " for " + f.field.getName());
                }
            }
            return obj;
        } catch (InstantiationException e) {
            Logger.e(e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            Logger.e(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * getLong also widens an int id field, so both int and long ids work. A model with no Id field
     * throws IllegalStateException.
     */
    protected long getObjectID(T obj) {
        try {
            if (idField == null)
                throw new IllegalStateException("Id field not found");
            return idField.field.getLong(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected SQLiteDatabase getReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    protected SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    public long insert(T obj) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = objectToContentValues(obj);
        long id = 0;
        try {
            // db.insert returns the new rowid, or -1 when the insert fails. That value is written
            // back below and returned either way.
            id = db.insert(tableName, null, contentValues);
            // Set the generated row ID
            Class<?> idType = idField.field.getType();
            // Only int and long id fields receive the generated id. The cast keeps the low 32
            // bits, so rowid 4294967297 becomes 1 in an int field.
            if (idType == int.class) {
                idField.field.setInt(obj, (int) id);
            } else if (idType == long.class) {
                idField.field.setLong(obj, id);
            }
        } catch (IllegalAccessException e) {
            Logger.e(e);
            // Returns 0 instead of the rowid when the reflective write fails; the finally block
            // still closes the database.
            return 0;
        } finally {
            db.close();
        }
        return id;
    }

    /**
     * Inserts all objects in one transaction. Unlike the single-object insert, generated ids are
     * not copied back into the objects.
     */
    public boolean insert(List<T> objects) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        boolean success = true;
        try {
            for (T obj : objects) {
                ContentValues contentValues = objectToContentValues(obj);
                db.insert(tableName, null, contentValues);
            }
            // Reached only when no exception occurred; without it, endTransaction rolls every
            // insert back and the method returns false.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(e);
            success = false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return success;
    }

    /**
     * Both insert and update use this, so both write the same set of columns.
     */
    protected ContentValues objectToContentValues(T obj) {
        ContentValues contentValues = new ContentValues();
        putContentValues(contentValues, obj);
        return contentValues;
    }

    protected void putContentValues(ContentValues contentValues, T obj) {
        try {
            for (FieldWrapper f : modelFields) {
                // An autoincrement id is left out so SQLite assigns it. A non-autoincrement id is
                // written like any other column, including on update.
                if (f.isId && f.autoincrement)
                    continue;
                Class<?> cType = f.field.getType();
                if (cType == int.class) {
                    contentValues.put(f.columnName, f.field.getInt(obj));
                } else if (cType == long.class) {
                    contentValues.put(f.columnName, f.field.getLong(obj));
                } else if (cType == float.class) {
                    contentValues.put(f.columnName, f.field.getFloat(obj));
                } else if (cType == double.class) {
                    contentValues.put(f.columnName, f.field.getDouble(obj));
                } else if (cType == String.class) {
                    contentValues.put(f.columnName, (String) f.field.get(obj));
                } else if (cType == boolean.class) {
                    // getObjectFromCursor reads this stored integer back as true when it is
                    // non-zero.
                    contentValues.put(f.columnName, f.field.getBoolean(obj));
                } else {
                    throw new IllegalStateException("Unknown type " + cType.toString());
                }
            }
        } catch (IllegalAccessException e) {
            Logger.e(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Matches the row by the object's id, read through getObjectID. Returns true when any row
     * changed, so a missing row gives false.
     */
    public boolean update(T obj) {
        String whereClause = idColumnName + " = ? ";
        String[] whereArgs = new String[] {
                String.valueOf(getObjectID(obj))
        };
        ContentValues contentValues = objectToContentValues(obj);
        SQLiteDatabase db = getWritableDatabase();
        int updated = db.update(tableName, contentValues, whereClause, whereArgs);
        db.close();
        return (updated > 0);
    }

    /**
     * All updates share one transaction. Any exception makes the method return false, and because
     * setTransactionSuccessful was skipped, the finally block rolls every update back.
     */
    public boolean update(List<T> objects) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (T obj : objects) {
                ContentValues contentValues = objectToContentValues(obj);
                db.update(tableName, contentValues, idColumnName + " = ? ",
                        new String[] { String.valueOf(getObjectID(obj)) });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(e);
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }

    /**
     * Pairs a reflected field with its column name and id flags; only the Id constructor sets isId
     * and reads Autoincrement.
     */
    private static class FieldWrapper
    {
        Field field;
        String columnName;
        boolean isId;
        boolean autoincrement;

        private FieldWrapper(net.zenvevik.android.dataacess.annotations.Field fieldAccess, Field field) {
            columnName = fieldAccess.Name();
            isId = false;
            autoincrement = false;
            this.field = field;
        }
        private FieldWrapper(ForeignKey fieldAccess, Field field) {
            columnName = fieldAccess.Name();
            isId = false;
            autoincrement = false;
            this.field = field;
        }
        private FieldWrapper(Id fieldAccess, Field field) {
            columnName = fieldAccess.Name();
            isId = true;
            autoincrement = fieldAccess.Autoincrement();
            this.field = field;
        }
    }
}
