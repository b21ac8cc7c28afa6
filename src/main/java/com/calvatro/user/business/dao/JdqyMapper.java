/*
 * Drives a batch job over jdqy_store_batch_init: getList fetches the waiting rows, and
 * updateStoreFlag marks one of them done.
 */
package com.calvatro.user.business.dao;

import com.calvatro.user.model.po.JdqyStoreBatchInitPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * Batch store creation rows (table jdqy_store_batch_init), written by the migration; store_flag 0 = waiting, 1 = done.
 */
@Mapper
public interface JdqyMapper {

    /**
     * Returns only undeleted rows with store_flag 0, lowest id first. A row keeps coming back
     * until updateStoreFlag runs for it, so a failure before that call retries it on the next
     * read.
     */
    @Select("SELECT id, merchant_id, channel_code, longitude, latitude, begin_date, end_date FROM jdqy_store_batch_init"
            + " WHERE store_flag = 0 AND is_deleted = 0 ORDER BY id")
    List<JdqyStoreBatchInitPO> getList();

    /**
     * Returns the number of rows changed, 0 when the id does not exist; the current flag is not
     * checked.
     */
    @Update("UPDATE jdqy_store_batch_init SET store_flag = 1, update_time = CURRENT_TIMESTAMP WHERE id = #{id}")
    int updateStoreFlag(Long id);
}
