// Stand-in for the framework's entity service: generic reads and writes of one PO type through its BaseMapper.
package com.calvatro.project.support.base.service;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.SqlProvider;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.util.BeanUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.GenericTypeResolver;
import org.springframework.transaction.annotation.Transactional;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class EntityService<PO, VO> {
    private final Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), EntityService.class);

    protected abstract BaseMapper<PO> getMapper();

    @SuppressWarnings("unchecked")
    private Class<PO> poClass() {
        return (Class<PO>) types[0];
    }

    @SuppressWarnings("unchecked")
    private Class<VO> voClass() {
        return (Class<VO>) types[1];
    }

    @SuppressWarnings("unchecked")
    private List<VO> toVO(List<PO> list) {
        if (voClass().equals(poClass())) {
            return (List<VO>) list;
        }
        List<VO> result = BeanUtils.copyList(list, voClass());
        if (list instanceof Page) {
            Page<PO> source = (Page<PO>) list;
            Page<VO> page = new Page<>(source.getPageNum(), source.getPageSize());
            page.setTotal(source.getTotal());
            page.addAll(result);
            return page;
        }
        return result;
    }

    private PO toPO(Object source) {
        return poClass().isInstance(source) ? poClass().cast(source) : BeanUtils.copyProperties(source, poClass());
    }

    private static Object id(Object bean) {
        return new BeanWrapperImpl(bean).getPropertyValue("id");
    }

    public VO get(AbstractQueryFilterParam<?> q) {
        return BeanUtils.copyProperties(getMapper().get(q), voClass());
    }

    public List<VO> list(AbstractQueryFilterParam<?> q) {
        return toVO(getMapper().list(q));
    }

    public List<PO> listPO(AbstractQueryFilterParam<?> q) {
        return getMapper().list(q);
    }

    public VO getById(Long id) {
        return get(new Q<>().eq("id", id));
    }

    public PageVO<VO> listPage(PageQueryArgs args) {
        Q<PO> q = new Q<>();
        for (Map.Entry<String, Object> filter : args.getFilters().entrySet()) {
            if (filter.getValue() instanceof Collection) {
                q.in(filter.getKey(), (Collection<?>) filter.getValue());
            } else if (filter.getValue() != null) {
                q.eq(filter.getKey(), filter.getValue());
            }
        }
        q.desc("id");
        PageHelper.startPage(args.getCurrentPage(), args.getItemsPerPage());
        List<PO> rows = getMapper().list(q);
        long total = rows instanceof Page ? ((Page<PO>) rows).getTotal() : rows.size();
        return new PageVO<>(total, toVO(rows));
    }

    @Transactional(rollbackFor = Exception.class)
    public Long addWithTx(Object poOrDto) {
        PO po = toPO(poOrDto);
        getMapper().add(new InsertParam(po));
        Object id = id(po);
        return id instanceof Long ? (Long) id : null;
    }

    @Transactional(rollbackFor = Exception.class)
    public int updateWithTx(Object dto) {
        PO po = toPO(dto);
        UpdateParam update = new UpdateParam(po, true).eq("id", id(po));
        return SqlProvider.set(update).isEmpty() ? 0 : getMapper().update(update);
    }

    @Transactional(rollbackFor = Exception.class)
    public int updateFieldsByIdWithTx(Object po, String... fields) {
        UpdateParam update = new UpdateParam(po, false);
        // A null name (a caller with nothing to update) names no field.
        Arrays.stream(fields).filter(Objects::nonNull).forEach(update.getFields()::add);
        if (update.getFields().isEmpty()) {
            return 0;
        }
        return getMapper().update(update.eq("id", id(po)));
    }

    @Transactional(rollbackFor = Exception.class)
    public int batchUpdateFieldsByIdWithTx(List<?> pos, String... fields) {
        int rows = 0;
        for (Object po : pos) {
            rows += updateFieldsByIdWithTx(po, fields);
        }
        return rows;
    }

    @Transactional(rollbackFor = Exception.class)
    public int updateFieldsByParamWithTx(UF uf) {
        return SqlProvider.set(uf).isEmpty() ? 0 : getMapper().update(uf);
    }

    @Transactional(rollbackFor = Exception.class)
    public int deletesWithTx(Long... ids) {
        return getMapper().update(new UF().update("isDeleted", 1).in("id", Arrays.asList(ids)));
    }
}
