package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.DynamicConfigWithPreviousExperiments
import kotlinx.coroutines.flow.Flow

public interface DynamicConfigRepository {

  /** Config and the experiments of the previous boot, read for app launch. */
  public fun observeExperiments(): Flow<DynamicConfigWithPreviousExperiments>

  /** Fetches the config; on failure the stored one (or null) is emitted. */
  public fun observeConfig(): Flow<DynamicConfig?>

  /**
   * Like observeExperiments, and also applies the config to analytics and A/B test settings.
   */
  public fun observeDynamicConfigWithExperiments(): Flow<DynamicConfigWithPreviousExperiments>

}
