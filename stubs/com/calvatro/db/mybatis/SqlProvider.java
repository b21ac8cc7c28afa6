// Stand-in for the framework's SQL builder: table and columns from the PO type, every value bound as a parameter.
package com.calvatro.db.mybatis;

import com.calvatro.architecture.oseq.client.redis.RedisSEQ;
import org.apache.ibatis.builder.annotation.ProviderContext;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.GenericTypeResolver;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Pattern;

public class SqlProvider {
    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

    /** A property or column name as its snake_case column. */
    public static String column(String field) {
        if (field == null || !NAME.matcher(field).matches()) {
            throw new IllegalArgumentException("bad field name: " + field);
        }
        return field.replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    public static String table(Class<?> poClass) {
        String name = poClass.getSimpleName();
        if (name.endsWith("PO")) {
            name = name.substring(0, name.length() - 2);
        }
        return column(name);
    }

    private static String table(ProviderContext context) {
        Class<?> po = GenericTypeResolver.resolveTypeArgument(context.getMapperType(), BaseMapper.class);
        return table(po);
    }

    public String get(Map<String, Object> params, ProviderContext context) {
        return select((AbstractQueryFilterParam<?>) params.get("q"), context, false) + " LIMIT 1";
    }

    public String list(Map<String, Object> params, ProviderContext context) {
        return select((AbstractQueryFilterParam<?>) params.get("q"), context, false);
    }

    public String count(Map<String, Object> params, ProviderContext context) {
        return select((AbstractQueryFilterParam<?>) params.get("q"), context, true);
    }

    private String select(AbstractQueryFilterParam<?> q, ProviderContext context, boolean count) {
        String columns = count ? "COUNT(*)" : q.getSelects().isEmpty() ? "*" : String.join(", ", q.getSelects());
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(table(context));
        sql.append(where(q, "q"));
        if (!count && !q.getOrders().isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", q.getOrders()));
        }
        return sql.toString();
    }

    private static String where(AbstractQueryFilterParam<?> q, String name) {
        StringJoiner where = new StringJoiner(" AND ", " WHERE ", "").setEmptyValue("");
        List<AbstractQueryFilterParam.Condition> conditions = q.getConditions();
        for (int i = 0; i < conditions.size(); i++) {
            AbstractQueryFilterParam.Condition c = conditions.get(i);
            String ref = name + ".conditions[" + i + "]";
            if ("IN".equals(c.getOperator())) {
                if (c.getValues().isEmpty()) {
                    where.add("1 = 0");
                    continue;
                }
                StringJoiner in = new StringJoiner(", ", c.getColumn() + " IN (", ")");
                for (int j = 0; j < c.getValues().size(); j++) {
                    in.add("#{" + ref + ".values[" + j + "]}");
                }
                where.add(in.toString());
            } else if (c.getValue() == null) {
                where.add(c.getColumn() + ("=".equals(c.getOperator()) ? " IS NULL" : " IS NOT NULL"));
            } else {
                where.add(c.getColumn() + " " + c.getOperator() + " #{" + ref + ".value}");
            }
        }
        return where.toString();
    }

    /** Gives a new PO its id and creation time when they are empty. */
    private static void prepare(Object entity) {
        BeanWrapper bean = new BeanWrapperImpl(entity);
        if (bean.isWritableProperty("id") && bean.getPropertyValue("id") == null && Long.class.equals(bean.getPropertyType("id"))) {
            bean.setPropertyValue("id", RedisSEQ.UUID(null));
        }
        if (bean.isWritableProperty("createTime") && bean.getPropertyValue("createTime") == null && Date.class.equals(bean.getPropertyType("createTime"))) {
            bean.setPropertyValue("createTime", new Date());
        }
    }

    private static List<String> properties(Object entity, boolean nonNullOnly) {
        List<String> names = new ArrayList<>();
        BeanWrapper bean = new BeanWrapperImpl(entity);
        for (PropertyDescriptor pd : bean.getPropertyDescriptors()) {
            if (pd.getReadMethod() == null || pd.getWriteMethod() == null) {
                continue;
            }
            if (!nonNullOnly || bean.getPropertyValue(pd.getName()) != null) {
                names.add(pd.getName());
            }
        }
        return names;
    }

    public String add(Map<String, Object> params, ProviderContext context) {
        Object entity = ((InsertParam) params.get("p")).getEntity();
        prepare(entity);
        StringJoiner columns = new StringJoiner(", ", " (", ")");
        StringJoiner values = new StringJoiner(", ", " VALUES (", ")");
        for (String property : properties(entity, true)) {
            columns.add(column(property));
            values.add("#{p.entity." + property + "}");
        }
        return "INSERT INTO " + table(context) + columns + values;
    }

    public String batchAdd(Map<String, Object> params, ProviderContext context) {
        List<?> entities = ((BatchInsertParam) params.get("p")).getEntities();
        List<String> props = new ArrayList<>();
        for (Object entity : entities) {
            prepare(entity);
            for (String property : properties(entity, true)) {
                if (!props.contains(property)) {
                    props.add(property);
                }
            }
        }
        StringJoiner columns = new StringJoiner(", ", " (", ")");
        props.forEach(p -> columns.add(column(p)));
        StringJoiner rows = new StringJoiner(", ", " VALUES ", "");
        for (int i = 0; i < entities.size(); i++) {
            StringJoiner row = new StringJoiner(", ", "(", ")");
            for (String property : props) {
                row.add("#{p.entities[" + i + "]." + property + "}");
            }
            rows.add(row.toString());
        }
        return "INSERT INTO " + table(context) + columns + rows;
    }

    public String update(Map<String, Object> params, ProviderContext context) {
        UpdateParam p = (UpdateParam) params.get("p");
        if (p.getConditions().isEmpty()) {
            throw new IllegalArgumentException("update without condition");
        }
        return "UPDATE " + table(context) + set(p) + where(p, "p");
    }

    /** The SET clause of an update; empty when it has nothing to set. */
    public static String set(UpdateParam p) {
        StringJoiner set = new StringJoiner(", ", " SET ", "").setEmptyValue("");
        if (p.getEntity() != null) {
            List<String> props = p.getFields().isEmpty() ? properties(p.getEntity(), p.isIgnoreNull()) : p.getFields();
            for (String property : props) {
                if (!"id".equals(property)) {
                    set.add(column(property) + " = #{p.entity." + property + "}");
                }
            }
        }
        for (int i = 0; i < p.getUpdates().size(); i++) {
            set.add(p.getUpdates().get(i).getColumn() + " = #{p.updates[" + i + "].value}");
        }
        return set.toString();
    }
}
