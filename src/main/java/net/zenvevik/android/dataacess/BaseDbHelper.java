/*
 * Creates the SQLite schema for model classes from their annotations. Subclasses call
 * registerModel for each class. When SQLiteOpenHelper first creates the database, onCreate runs
 * one CREATE TABLE statement per registered class, in registration order, each built by
 * getTableCreate from the annotated fields. Every writable connection opened afterwards has
 * foreign key enforcement switched on.
 */
package net.zenvevik.android.dataacess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.dataacess.annotations.ForeignKey;
import net.zenvevik.android.dataacess.annotations.Id;
import net.zenvevik.android.dataacess.annotations.Model;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

public abstract class BaseDbHelper extends SQLiteOpenHelper
{
    /**
     * Filled by registerModel and read only by onCreate, so it must be complete before the
     * database is first created.
     */
    protected List<Class> models = new ArrayList<Class>();

    public BaseDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Maps Java field types to SQLite types: int, long, short and boolean become INTEGER, float
     * and double become REAL, String becomes TEXT, and anything else throws.
     */
    private String getSqlType(Type cType) {
        if ((cType == int.class) || (cType == long.class)
            || (cType == short.class) || (cType == boolean.class)) {
            return "INTEGER";
        } else if ((cType == float.class) || (cType == double.class)) {
            return "REAL";
        } else if (cType == String.class) {
            return "TEXT";
        } else {
            throw new RuntimeException("Unsupported type " + cType.toString());
        }
    }

    protected String getTableCreate(Class<?> model) {
        Model modelAnn = model.getAnnotation(Model.class);
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE ");
        query.append(modelAnn.TableName());
        query.append(" (");

        List<String> fields = new ArrayList<String>();
        // Checks Field, then Id, then ForeignKey; unannotated fields are skipped and add no
        // column.
        for (Field f : model.getDeclaredFields()) {
            StringBuilder fieldQuery = new StringBuilder();
            if (f.isAnnotationPresent(net.zenvevik.android.dataacess.annotations.Field.class)) {
                net.zenvevik.android.dataacess.annotations.Field fullField = f.getAnnotation(net.zenvevik.android.dataacess.annotations.Field.class);
                fieldQuery.append(fullField.Name());
                fieldQuery.append(" ");
                // A non-empty SqlType on the annotation overrides the type derived from the Java
                // field.
                String type = (StringUtils.isNullOrEmpty(fullField.SqlType()))
                        ? getSqlType(f.getType()) : fullField.SqlType();
                fieldQuery.append(type);
                if (!fullField.Nullable()) {
                    fieldQuery.append(" ");
                    fieldQuery.append("NOT NULL");
                }
            } else if (f.isAnnotationPresent(Id.class)) {
                Id id = f.getAnnotation(Id.class);
                fieldQuery.append(id.Name());
                fieldQuery.append(" ");
                // Only long ids are accepted. For example, a long field named id with
                // Autoincrement set yields id INTEGER PRIMARY KEY AUTOINCREMENT.
                if (f.getType() != long.class)
                    throw new IllegalStateException("Id field but be of long type.");
                fieldQuery.append(getSqlType(f.getType()));
                fieldQuery.append(" ");
                fieldQuery.append("PRIMARY KEY");
                if (id.Autoincrement()) {
                    fieldQuery.append(" ");
                    fieldQuery.append("AUTOINCREMENT");
                }
            } else if (f.isAnnotationPresent(ForeignKey.class)) {
                ForeignKey fk = f.getAnnotation(ForeignKey.class);
                fieldQuery.append(fk.Name());
                fieldQuery.append(" ");
                fieldQuery.append(getSqlType(f.getType()));
                fieldQuery.append(" ");
                fieldQuery.append("REFERENCES ");
                // Target is appended exactly as written after REFERENCES.
                fieldQuery.append(fk.Target());
                if (fk.CascadeDelete()) {
                    fieldQuery.append(" ");
                    fieldQuery.append("ON DELETE CASCADE");
                }
            } else {
                continue;
            }
            fields.add(fieldQuery.toString());
        }

        query.append(StringUtils.join(",", fields.toArray(new String[fields.size()])));
        query.append(");");
        Logger.i(query.toString());
        return query.toString();
    }

    /**
     * Runs when the database file is first created; tables are created in the order the models
     * were registered.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : models)
            db.execSQL(getTableCreate(c));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite leaves foreign key enforcement off for each new connection, so it is turned on at
        // every open. Without it, REFERENCES and ON DELETE CASCADE would not be enforced.
        // Read-only connections are skipped.
        if (!db.isReadOnly())
            db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    protected void registerModel(Class<?> model) {
        // Rejecting classes without Model here means getTableCreate always finds the annotation
        // for registered models.
        if (!model.isAnnotationPresent(Model.class))
            throw new RuntimeException("Model annotation not found");
        models.add(model);
    }
}
