/*
 * Reads and replaces store calendars. Each day is a row in StoreCalendarMapper, and its time slots
 * are rows in StoreCalendarItemsMapper linked by storeCalendarId. A query loads the days, then all
 * their slots in one query grouped per day. A save soft-deletes the existing days of that kind and
 * their slots, then inserts the new days and slots. Each slot insert needs the id that its day's
 * insert has just filled.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.StoreCalendarItemsMapper;
import com.calvatro.user.business.dao.StoreCalendarMapper;
import com.calvatro.user.model.po.StoreCalendarItemsPO;
import com.calvatro.user.model.po.StoreCalendarPO;
import com.calvatro.user.model.vo.StoreCalendarRequestVO;
import com.calvatro.user.model.vo.StoreCalendarVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * A store's business (timeType 1) and delivery (timeType 2) calendars: one day per weekday with its time slots.
 */
@Service
public class StoreCalendarManage {

    @Autowired
    private StoreCalendarMapper storeCalendarMapper;
    @Autowired
    private StoreCalendarItemsMapper storeCalendarItemsMapper;

    /**
     * The days of the store's calendar (of the given kind, or of both kinds when none is given), by weekday.
     */
    public List<StoreCalendarVO> queryStoreCalendarInfo(StoreCalendarVO storeCalendarVO) {
        Q<StoreCalendarPO> q = new Q<StoreCalendarPO>().eq("orgId", storeCalendarVO.getOrgId()).eq("isDeleted", 0);
        if (storeCalendarVO.getTimeType() != null) {
            q.eq("timeType", storeCalendarVO.getTimeType());
        }
        // Days are ordered by timeType, then by week.
        List<StoreCalendarPO> days = storeCalendarMapper.list(q.asc("timeType").asc("week"));
        List<Long> dayIds = days.stream().map(StoreCalendarPO::getId).collect(Collectors.toList());
        // Slots come sorted by beginDate, and groupingBy keeps that order within each day.
        Map<Long, List<StoreCalendarItemsPO>> items = storeCalendarItemsMapper
                .list(new Q<StoreCalendarItemsPO>().in("storeCalendarId", dayIds).eq("isDeleted", 0).asc("beginDate"))
                .stream().collect(Collectors.groupingBy(StoreCalendarItemsPO::getStoreCalendarId));
        List<StoreCalendarVO> result = new ArrayList<>();
        for (StoreCalendarPO day : days) {
            // Only these fields are copied, so the returned days carry no row id.
            StoreCalendarVO vo = new StoreCalendarVO();
            vo.setOrgId(day.getOrgId());
            vo.setTimeType(day.getTimeType());
            vo.setWeek(day.getWeek());
            vo.setType(day.getType());
            vo.setBusinessState(day.getBusinessState());
            // A day with no slots gets an empty list rather than null.
            vo.setStoreCalendarItemsPOS(items.getOrDefault(day.getId(), new ArrayList<>()));
            result.add(vo);
        }
        return result;
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStoreCalendarWithTx(StoreCalendarRequestVO requestVO) {
        // Calling within the same bean does not pass through Spring's proxy, so this method's own
        // transaction is the one that covers the save.
        saveCalendarWithTx(requestVO.getOrgId(), requestVO.getTimeType(), requestVO.getStoreCalendarList());
    }

    /**
     * Replaces the store's calendar of the given kind by the given days.
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveCalendarWithTx(Long orgId, Long timeType, List<StoreCalendarVO> days) {
        // Only the ids of the live days of this kind are needed, to soft-delete them and their
        // slots.
        List<Long> oldIds = storeCalendarMapper.list(new Q<StoreCalendarPO>("id").eq("orgId", orgId).eq("timeType", timeType).eq("isDeleted", 0))
                .stream().map(StoreCalendarPO::getId).collect(Collectors.toList());
        if (!oldIds.isEmpty()) {
            storeCalendarMapper.update(new UF().update("isDeleted", 1).in("id", oldIds));
            // Slots are removed by their day's id, so slots of other kinds stay untouched.
            storeCalendarItemsMapper.update(new UF().update("isDeleted", 1).in("storeCalendarId", oldIds));
        }
        // A null list only clears the calendar; an empty list has the same effect.
        if (days == null) {
            return;
        }
        // Weeks are not checked for repeats, so each entry becomes its own day row.
        for (StoreCalendarVO vo : days) {
            StoreCalendarPO day = new StoreCalendarPO();
            day.setOrgId(orgId);
            day.setTimeType(timeType);
            day.setWeek(vo.getWeek());
            day.setType(vo.getType());
            day.setBusinessState(vo.getBusinessState());
            day.setCompanyId(SystemContext.getCompanyId());
            // The slots below read day.getId(), so this insert must set the generated id.
            storeCalendarMapper.add(new InsertParam(day));
            if (vo.getStoreCalendarItemsPOS() == null) {
                continue;
            }
            // Only the begin and end times are taken from each input slot; any id or day link it
            // carries is ignored.
            for (StoreCalendarItemsPO slot : vo.getStoreCalendarItemsPOS()) {
                StoreCalendarItemsPO item = new StoreCalendarItemsPO();
                item.setStoreCalendarId(day.getId());
                item.setOrgId(orgId);
                item.setBeginDate(slot.getBeginDate());
                item.setEndDate(slot.getEndDate());
                storeCalendarItemsMapper.add(new InsertParam(item));
            }
        }
    }
}
