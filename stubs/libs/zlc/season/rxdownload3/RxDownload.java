/*
 * Stand-in for RxDownload3's RxDownload (a Kotlin object; INSTANCE is its Java handle): missions are
 * downloaded over HTTP with OkHttp into savePath/saveName (written to a ".download" file first, renamed
 * when complete); create() gives the mission's Status stream. Missions are kept in memory.
 */
package zlc.season.rxdownload3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.processors.BehaviorProcessor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Backend;
import zlc.season.rxdownload3.core.Deleted;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;

public final class RxDownload {
    public static final RxDownload INSTANCE = new RxDownload();

    private static final Object ANY = new Object();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<Mission, Task> tasks = new LinkedHashMap<>();

    private RxDownload() {
    }

    public Flowable<Status> create(Mission mission) {
        return task(mission).processor.onBackpressureLatest();
    }

    public Maybe<Object> start(Mission mission) {
        return Maybe.fromCallable(() -> {
            task(mission).start();
            return ANY;
        });
    }

    public Maybe<Object> stop(Mission mission) {
        return Maybe.fromCallable(() -> {
            task(mission).stop();
            return ANY;
        });
    }

    public Maybe<Object> delete(Mission mission, boolean deleteFile) {
        return Maybe.fromCallable(() -> {
            Task task;
            synchronized (tasks) {
                task = tasks.remove(mission);
            }
            if (task != null) {
                task.delete(deleteFile);
            }
            return ANY;
        });
    }

    public Maybe<Object> deleteAll(boolean deleteFile) {
        return Maybe.fromCallable(() -> {
            List<Task> all;
            synchronized (tasks) {
                all = new ArrayList<>(tasks.values());
                tasks.clear();
            }
            for (Task task : all) {
                task.delete(deleteFile);
            }
            return ANY;
        });
    }

    public Maybe<List<Mission>> getAllMission() {
        return Maybe.fromCallable(() -> {
            synchronized (tasks) {
                return new ArrayList<>(tasks.keySet());
            }
        });
    }

    private Task task(Mission mission) {
        synchronized (tasks) {
            Task task = tasks.get(mission);
            if (task == null) {
                tasks.put(mission, task = new Task(mission));
            }
            return task;
        }
    }

    private final class Task implements Callback {
        final BehaviorProcessor<Status> processor = BehaviorProcessor.create();
        private final File file;
        private final File tmpFile;
        private final String url;
        private Status status;
        private Call call;

        Task(Mission mission) {
            file = new File(mission.getSavePath(), mission.getSaveName());
            tmpFile = new File(mission.getSavePath(), mission.getSaveName() + ".download");
            url = Backend.url(mission.getUrl());
            emit(file.exists() ? new Succeed(new Status(file.length(), file.length())) : new Normal(new Status(0, 0)));
        }

        synchronized void start() {
            if (call != null || status instanceof Succeed && file.exists()) {
                return;
            }
            // Each start downloads from the first byte again and rewrites the .download file, so
            // stop then start does not resume, unlike RxDownload3, which continues from what is
            // already saved. No Waiting status is emitted, and there is no limit on how many
            // missions run at once.
            emit(new Downloading(new Status(0, 0)));
            call = client.newCall(new Request.Builder().url(url).build());
            call.enqueue(this);
        }

        synchronized void stop() {
            if (call != null) {
                call.cancel();
                call = null;
                emit(new Suspend(status));
            }
        }

        void delete(boolean deleteFile) {
            stop();
            if (deleteFile) {
                tmpFile.delete();
                file.delete();
            }
            emit(new Deleted(new Status(0, 0)));
        }

        @Override
        public void onFailure(Call failed, IOException e) {
            finish(failed, new Failed(status, e));
        }

        @Override
        public void onResponse(Call running, Response response) {
            try (Response r = response) {
                if (!r.isSuccessful()) {
                    throw new IOException("HTTP " + r.code() + " for " + url);
                }
                long total = Math.max(r.body().contentLength(), 0);
                long done = 0;
                tmpFile.getParentFile().mkdirs();
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmpFile)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (running.isCanceled()) {
                            return;
                        }
                        emitIfCurrent(running, new Downloading(new Status(done, Math.max(total, done))));
                    }
                }
                if (!tmpFile.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
                finish(running, new Succeed(new Status(done, done)));
            } catch (IOException e) {
                finish(running, new Failed(status, e));
            }
        }

        private synchronized void emitIfCurrent(Call running, Status next) {
            if (call == running) {
                emit(next);
            }
        }

        private synchronized void finish(Call running, Status last) {
            if (call == running) {
                call = null;
                emit(last);
            }
        }

        private synchronized void emit(Status next) {
            status = next;
            processor.onNext(next);
        }
    }
}
