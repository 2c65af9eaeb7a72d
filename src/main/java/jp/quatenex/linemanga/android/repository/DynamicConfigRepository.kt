package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.DynamicConfigWithPreviousExperiments
import kotlinx.coroutines.flow.Flow

public interface DynamicConfigRepository {

  public fun observeExperiments(): Flow<*>

  public fun observeConfig(): Flow<*>

  /**
   * Typed stream of config with previous experiments, unlike the untyped streams above.
   */
  public fun observeDynamicConfigWithExperiments(): Flow<DynamicConfigWithPreviousExperiments>

}
