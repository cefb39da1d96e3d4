/*
 * Combines suppliers, ordered from best quality at index 0 downward, into data sources that expose
 * the best result available so far. Each get() builds a new composite that starts the inner
 * sources in order and listens to each through an indexed subscriber on the caller thread. When a
 * better source delivers a finished result, it becomes current and the worse sources between are
 * closed. The composite finishes only when index 0 finishes, and fails only when index 0 fails.
 */
package com.facebook.datasource;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Objects;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class IncreasingQualityDataSourceSupplier<T> implements Supplier<DataSource<T>> {
    private final List<Supplier<DataSource<T>>> suppliers;

    private IncreasingQualityDataSourceSupplier(List<Supplier<DataSource<T>>> suppliers) {
        Preconditions.checkArgument(!suppliers.isEmpty(), "List of suppliers is empty!");
        this.suppliers = suppliers;
    }

    public static <T> IncreasingQualityDataSourceSupplier<T> create(List<Supplier<DataSource<T>>> list) {
        return new IncreasingQualityDataSourceSupplier<>(list);
    }

    @Override
    public DataSource<T> get() {
        return new IncreasingQualityDataSource();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IncreasingQualityDataSourceSupplier)) {
            return false;
        }
        IncreasingQualityDataSourceSupplier<?> that = (IncreasingQualityDataSourceSupplier<?>) o;
        return Objects.equal(this.suppliers, that.suppliers);
    }

    @Override
    public int hashCode() {
        return suppliers.hashCode();
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("list", suppliers).toString();
    }

    @ThreadSafe
    private class IncreasingQualityDataSource extends AbstractDataSource<T> {
        /**
         * Inner sources by supplier index. A slot becomes null once its source is removed, and the
         * whole list becomes null on close; the accessors treat both cases as no source.
         */
        @GuardedBy("IncreasingQualityDataSource.this")
        @Nullable
        private ArrayList<DataSource<T>> dataSources;

        /**
         * Starts at suppliers.size(), one past the end, which getDataSource answers with null,
         * meaning no current source yet.
         */
        @GuardedBy("IncreasingQualityDataSource.this")
        private int currentIndex;

        public IncreasingQualityDataSource() {
            super();
            int numDataSources = suppliers.size();
            currentIndex = numDataSources;
            dataSources = new ArrayList<DataSource<T>>(numDataSources);
            for (int i = 0; i < numDataSources; i++) {
                DataSource<T> dataSource = suppliers.get(i).get();
                dataSources.add(dataSource);
                dataSource.subscribe(new IndexedSubscriber(i), CallerThreadExecutor.getInstance());
                // A source that already holds a result ends the loop, so the lower-quality
                // suppliers after it are never asked; for example, if index 0 already has a
                // result, only one source is created.
                if (dataSource.hasResult()) {
                    break;
                }
            }
        }

        @Nullable
        private synchronized DataSource<T> getDataSource(int index) {
            // The size check matters because creation can stop early, leaving fewer entries than
            // suppliers.
            return dataSources != null && index < dataSources.size() ? dataSources.get(index) : null;
        }

        @Nullable
        private synchronized DataSource<T> removeDataSource(int index) {
            return dataSources != null && index < dataSources.size() ? dataSources.set(index, null) : null;
        }

        @Nullable
        private synchronized DataSource<T> getCurrentDataSource() {
            return getDataSource(currentIndex);
        }

        @Nullable
        @Override
        public synchronized T getResult() {
            // The base class's own result stays null because onNewResult always publishes null, so
            // the value always comes from the current inner source.
            DataSource<T> dataSource = getCurrentDataSource();
            return dataSource != null ? dataSource.getResult() : null;
        }

        @Override
        public synchronized boolean hasResult() {
            DataSource<T> dataSource = getCurrentDataSource();
            return dataSource != null && dataSource.hasResult();
        }

        @Override
        public boolean close() {
            ArrayList<DataSource<T>> inputDataSources;
            // The list is detached under the lock so later callbacks find no sources, and the
            // inner sources are closed outside it; a repeated close returns false before touching
            // them.
            synchronized (this) {
                if (!super.close()) {
                    return false;
                }
                inputDataSources = dataSources;
                dataSources = null;
            }
            if (inputDataSources != null) {
                for (int i = 0; i < inputDataSources.size(); i++) {
                    closeDataSource(inputDataSources.get(i));
                }
            }
            return true;
        }

        private void onNewResult(int index, DataSource<T> dataSource) {
            boolean isFinished = dataSource.isFinished();
            updateDataSource(index, dataSource, isFinished);
            if (dataSource == getCurrentDataSource()) {
                // Publishing null still notifies subscribers, who then read the new current result
                // through getResult; the composite is marked finished only when index 0 is current
                // and finished.
                setResult(null, (index == 0 && dataSource.isFinished()));
            }
        }

        private void onFailure(int index, DataSource<T> dataSource) {
            // A failed source is closed unless it is current, in which case its last result stays
            // visible. Only a failure at index 0 fails the composite, because any other failure
            // only removes a fallback.
            closeDataSource(detachDataSource(index, dataSource));
            if (index == 0) {
                setFailure(dataSource.getFailureCause());
            }
        }

        private void updateDataSource(int index, DataSource<T> dataSource, boolean isFinished) {
            int toBeClosedIndex;
            int newCurrentIndex;
            synchronized (this) {
                int oldCurrentIndex = currentIndex;
                newCurrentIndex = currentIndex;
                // Ignores sources that were already removed and results from the source that is
                // already current, which need no switch.
                if (dataSource != getDataSource(index) || index == currentIndex) {
                    return;
                }
                // For example, with A, B and C and no current source (index 3), an unfinished
                // result from C makes C current. A finished result from B then makes B current and
                // closes C. An unfinished result from A changes nothing until A finishes.
                if (getCurrentDataSource() == null || (isFinished && index < currentIndex)) {
                    newCurrentIndex = index;
                    currentIndex = newCurrentIndex;
                }
                toBeClosedIndex = oldCurrentIndex;
            }
            // 关闭比新的当前数据源质量更低的数据源
            for (int i = toBeClosedIndex; i > newCurrentIndex; i--) {
                DataSource<T> toBeClosed = removeDataSource(i);
                closeDataSource(toBeClosed);
            }
        }

        @Nullable
        private synchronized DataSource<T> detachDataSource(int i, DataSource<T> dataSource) {
            if (dataSource == getCurrentDataSource()) {
                return null;
            }
            if (dataSource == getDataSource(i)) {
                return removeDataSource(i);
            }
            return dataSource;
        }

        private void closeDataSource(DataSource<T> dataSource) {
            if (dataSource != null) {
                dataSource.close();
            }
        }

        private class IndexedSubscriber implements DataSubscriber<T> {
            private int index;

            public IndexedSubscriber(int index) {
                this.index = index;
            }

            @Override
            public void onNewResult(DataSource<T> dataSource) {
                if (dataSource.hasResult()) {
                    IncreasingQualityDataSource.this.onNewResult(index, dataSource);
                } else if (dataSource.isFinished()) {
                    IncreasingQualityDataSource.this.onFailure(index, dataSource);
                }
            }

            @Override
            public void onFailure(DataSource<T> dataSource) {
                IncreasingQualityDataSource.this.onFailure(index, dataSource);
            }

            @Override
            public void onCancellation(DataSource<T> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<T> dataSource) {
                // Only the best source's progress is reported, matching the rule that only it can
                // finish the composite.
                if (index == 0) {
                    setProgress(dataSource.getProgress());
                }
            }
        }
    }
}
