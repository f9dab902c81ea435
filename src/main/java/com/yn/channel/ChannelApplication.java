/*
 * Boots the Spring application and supplies the event storage, snapshotter and announcement cache
 * that Axon uses to load and save aggregates, keeping every event in memory so nothing survives a
 * restart.
 */
package com.yn.channel;

import javax.cache.Caching;
import javax.cache.configuration.MutableConfiguration;

import org.axonframework.common.caching.JCacheAdapter;
import org.axonframework.eventsourcing.eventstore.EventStorageEngine;
import org.axonframework.eventsourcing.eventstore.inmemory.InMemoryEventStorageEngine;
import org.axonframework.spring.eventsourcing.SpringAggregateSnapshotterFactoryBean;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class ChannelApplication {

    public static void main(String[] args) {
        SpringApplication.run(ChannelApplication.class, args);
    }

    @Bean
    public EventStorageEngine eventStorageEngine() {
        return new InMemoryEventStorageEngine();
    }

    @Bean
    public SpringAggregateSnapshotterFactoryBean snapshotter() {
        return new SpringAggregateSnapshotterFactoryBean();
    }

    /**
     * The JCache provider comes from the classpath, and createCache throws if a cache named
     * announcements already exists in that manager, so this bean can be built only once per JVM.
     */
    @Bean
    public JCacheAdapter cacheAdapter() {
        // By reference: live aggregates are not Serializable.
        return new JCacheAdapter(Caching.getCachingProvider().getCacheManager()
                .createCache("announcements", new MutableConfiguration<>().setStoreByValue(false)));
    }
}
