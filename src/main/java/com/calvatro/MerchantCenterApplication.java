/*
 * Boots the merchant center Spring application. It scans components in four base packages and
 * registers as MyBatis mappers only the interfaces marked @Mapper under com.calvatro and ody. It
 * also supplies a transaction manager named ouserTxManage over the application's DataSource.
 */
package com.calvatro;

import org.apache.ibatis.annotations.Mapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

import javax.sql.DataSource;

/**
 * Merchant, store and organisation master data service.
 */
@SpringBootApplication(scanBasePackages = {"com.calvatro", "ody", "golog", "com.jzt"})
@MapperScan(basePackages = {"com.calvatro", "ody"}, annotationClass = Mapper.class)
public class MerchantCenterApplication {

    public static void main(String[] args) {
        SpringApplication.run(MerchantCenterApplication.class, args);
    }

    // The explicit bean name lets transactional code choose this manager by qualifier; it wraps
    // the one injected DataSource.
    @Bean("ouserTxManage")
    public DataSourceTransactionManager ouserTxManage(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }
}
