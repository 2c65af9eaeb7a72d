/*
 * Records one Firebase Performance app-start measurement into the AppStartTrace passed in, with
 * the measurement chosen by the mode given at construction. Modes 0, 1 and 2 each guard on their
 * own Timer field of the trace. The first run of a mode creates that Timer and writes to the
 * shared builder trace.Q before passing it to trace.d; later runs of the same mode do nothing. The
 * default mode builds a fresh app-start TraceMetric with per-phase child metrics and hands it to
 * trace.O with FOREGROUND_BACKGROUND state.
 */
package app.perf.trace;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Constants;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.ArrayList;

public final class AppStartTraceRunnable implements Runnable {
    public final AppStartTrace trace;
    public final int mode;

    public AppStartTraceRunnable(AppStartTrace trace, int mode) {
        this.mode = mode;
        this.trace = trace;
    }

    @Override
    public final void run() {
        Timer timer;
        TraceMetric.Builder builder;

        switch (mode) {
            case 0:
                // onDrawFoQ trace
                if (trace.c0 == null) {
                    trace.c0 = new Timer();
                    TraceMetric.Builder builder2 = TraceMetric.newBuilder();
                    builder2.r("_experiment_onDrawFoQ");
                    builder2.p(trace.b().N);
                    builder2.q(trace.b().d(trace.c0));
                    TraceMetric metric = builder2.build();
                    builder = trace.Q;
                    builder.k(metric);
                    // The procStart child is added only when trace.T is set; otherwise the builder
                    // gets just the onDrawFoQ child.
                    if (trace.T != null) {
                        TraceMetric.Builder builder3 = TraceMetric.newBuilder();
                        builder3.r("_experiment_procStart_to_classLoad");
                        builder3.p(trace.b().N);
                        builder3.q(trace.b().d(trace.a()));
                        builder.k(builder3.build());
                    }
                    // The boolean h0 is stored as the literal string "true" or "false".
                    builder.o((trace.h0) ? "true" : "false");
                    builder.n(trace.f0, "onDrawCount");
                    builder.j(trace.d0.c());
                    trace.d(builder);
                }
                break;
            case 1:
                // Unlike modes 0 and 2, this mode builds no child metric; its values go straight
                // onto the shared builder.
                if (trace.a0 == null) {
                    trace.a0 = new Timer();
                    long startTime = trace.b().N;
                    builder = trace.Q;
                    builder.p(startTime);
                    builder.q(trace.b().d(trace.a0));
                    trace.d(builder);
                }
                break;
            case 2:
                // preDrawFoQ trace
                if (trace.b0 == null) {
                    trace.b0 = new Timer();
                    TraceMetric.Builder builder4 = TraceMetric.newBuilder();
                    builder4.r("_experiment_preDrawFoQ");
                    builder4.p(trace.b().N);
                    builder4.q(trace.b().d(trace.b0));
                    TraceMetric metric2 = builder4.build();
                    builder = trace.Q;
                    builder.k(metric2);
                    trace.d(builder);
                }
                break;
            default:
                // App start trace
                timer = AppStartTrace.i0;

                TraceMetric.Builder appStartBuilder = TraceMetric.newBuilder();
                appStartBuilder.r(Constants.TraceNames.APP_START_TRACE_NAME.toString());
                appStartBuilder.p(trace.a().N);
                appStartBuilder.q(trace.a().d(trace.X));

                // Capacity 3 matches the most children this branch can add: onCreate always, and
                // onStart with onResume only as a pair.
                ArrayList<TraceMetric> list = new ArrayList<>(3);

                TraceMetric.Builder onCreateBuilder = TraceMetric.newBuilder();
                onCreateBuilder.r(Constants.TraceNames.ON_CREATE_TRACE_NAME.toString());
                onCreateBuilder.p(trace.a().N);
                onCreateBuilder.q(trace.a().d(trace.V));

                list.add((TraceMetric) onCreateBuilder.build());

                // When trace.W is null, neither onStart nor onResume is recorded, because both of
                // them read from W.
                if (trace.W != null) {
                    TraceMetric.Builder onStartBuilder = TraceMetric.newBuilder();
                    onStartBuilder.r(Constants.TraceNames.ON_START_TRACE_NAME.toString());
                    // Each phase chains from the previous Timer: onCreate from a(), onStart from
                    // V, and onResume from W, ending at X as the parent metric does.
                    onStartBuilder.p(trace.V.N);
                    onStartBuilder.q(trace.V.d(trace.W));
                    list.add((TraceMetric) onStartBuilder.build());

                    TraceMetric.Builder onResumeBuilder = TraceMetric.newBuilder();
                    onResumeBuilder.r(Constants.TraceNames.ON_RESUME_TRACE_NAME.toString());
                    onResumeBuilder.p(trace.W.N);
                    onResumeBuilder.q(trace.W.d(trace.X));
                    list.add((TraceMetric) onResumeBuilder.build());
                }

                appStartBuilder.h(list);
                appStartBuilder.j(trace.d0.c());

                TraceMetric appStartTrace = appStartBuilder.build();
                trace.O.c(appStartTrace, ApplicationProcessState.FOREGROUND_BACKGROUND);
                break;
        }
    }
}
