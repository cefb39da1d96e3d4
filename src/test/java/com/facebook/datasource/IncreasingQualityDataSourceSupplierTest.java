/*
 * Builds one IncreasingQualityDataSourceSupplier source over two SimpleDataSource inputs, full
 * first as the better and thumbnail second, and drives it by setting results or failures on them.
 * The subscriber records every callback in seen, and CallerThreadExecutor delivers on the calling
 * thread, so seen is complete when a setter returns. JUnit builds a new instance per test, so
 * inputs and seen start fresh.
 */
package com.facebook.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** One data source holding the best result so far of sources of rising quality. */
public class IncreasingQualityDataSourceSupplierTest {

    private final SimpleDataSource<String> full = SimpleDataSource.create();
    private final SimpleDataSource<String> thumbnail = SimpleDataSource.create();
    private final List<String> seen = new ArrayList<>();

    /**
     * Subscribing before any input is set means no callback is missed.
     */
    private DataSource<String> source() {
        List<Supplier<DataSource<String>>> suppliers = Arrays.asList(
                Suppliers.<DataSource<String>>of(full), Suppliers.<DataSource<String>>of(thumbnail));
        DataSource<String> source = IncreasingQualityDataSourceSupplier.create(suppliers).get();
        source.subscribe(new DataSubscriber<String>() {
            @Override
            public void onNewResult(DataSource<String> dataSource) {
                seen.add(dataSource.getResult());
            }

            @Override
            public void onFailure(DataSource<String> dataSource) {
                seen.add("failed");
            }

            @Override
            public void onCancellation(DataSource<String> dataSource) {
                seen.add("cancelled");
            }

            @Override
            public void onProgressUpdate(DataSource<String> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
        return source;
    }

    @Test
    public void holdsTheBestResultSoFarAndTheFinalBestClosesTheLower() {
        DataSource<String> source = source();
        assertNull(source.getResult());
        // A lower result is passed on, but the source stays unfinished while the better input is
        // pending.
        thumbnail.setResult("thumbnail");
        assertEquals("thumbnail", source.getResult());
        assertFalse(source.isFinished());

        // The best input's final result finishes the source and closes the now useless thumbnail.
        full.setResult("full");
        assertEquals("full", source.getResult());
        assertTrue(source.isFinished());
        assertTrue(thumbnail.isClosed());
        assertEquals(Arrays.asList("thumbnail", "full"), seen);
    }

    @Test
    public void failsOnlyWhenTheBestSourceFails() {
        DataSource<String> source = source();
        IllegalStateException lowFailure = new IllegalStateException("thumbnail");
        // The thumbnail's failure is absorbed and that input closed; only full's failure fails the
        // source, keeping full's exception as the cause.
        thumbnail.setFailure(lowFailure);
        assertFalse(source.hasFailed());
        assertTrue(thumbnail.isClosed());

        IllegalStateException failure = new IllegalStateException("full");
        full.setFailure(failure);
        assertTrue(source.hasFailed());
        assertSame(failure, source.getFailureCause());
        assertEquals(Arrays.asList("failed"), seen);
    }

    @Test
    public void closeClosesEverySource() {
        DataSource<String> source = source();
        // false marks the result as not last; close then cancels both inputs, the subscriber sees
        // a cancellation, and a second close returns false.
        thumbnail.setResult("thumbnail", false);
        assertTrue(source.close());
        assertTrue(full.isClosed());
        assertTrue(thumbnail.isClosed());
        assertEquals(Arrays.asList("thumbnail", "cancelled"), seen);
        assertFalse(source.close());
    }
}
