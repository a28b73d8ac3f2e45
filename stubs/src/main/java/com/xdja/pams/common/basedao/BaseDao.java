package com.xdja.pams.common.basedao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stand-in for the platform's DAO over the Hibernate SessionFactory. Each method joins the open
 * transaction, or runs in one of its own when none is open. Queries take JDBC-style '?' values in
 * the order of the placeholders.
 */
@Repository
@Transactional
public class BaseDao {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\?(?!\\d)");

    @Autowired
    private SessionFactory sessionFactory;

    public void create(Object entity) {
        session().save(entity);
    }

    public void update(Object entity) {
        session().update(entity);
    }

    public Object getObjectById(Class<?> type, Serializable id) {
        return session().get(type, id);
    }

    /**
     * The first row of the query, or null when it finds none.
     */
    public Object getObjectByHQL(String hql, Object[] values) {
        List<?> rows = getListByHQL(hql, values);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getListByHQL(String hql, Object[] values) {
        Query query = session().createQuery(numbered(hql));
        bind(query, values);
        return query.list();
    }

    /**
     * Rows of a native query, as maps of column to value when type is Map, else as that entity.
     */
    @SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
    public List getListBySQL(String sql, Object[] values, Class<?> type) {
        NativeQuery query = session().createNativeQuery(numbered(sql));
        if (Map.class.isAssignableFrom(type)) {
            query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        } else {
            query.addEntity(type);
        }
        bind(query, values);
        return query.list();
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    private static void bind(Query<?> query, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i + 1, values[i]);
        }
    }

    /**
     * Turns each '?' into '?1', '?2', ..., the positional form Hibernate 5.3 and later accept.
     */
    private static String numbered(String query) {
        Matcher matcher = PLACEHOLDER.matcher(query);
        StringBuffer out = new StringBuffer();
        for (int position = 1; matcher.find(); position++) {
            matcher.appendReplacement(out, "?" + position);
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
