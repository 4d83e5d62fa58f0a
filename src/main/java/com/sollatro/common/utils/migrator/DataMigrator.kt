/*
 * Moves legacy SharedPreferences data into the channel-prefixed stores that SpUtils serves,
 * guarded by a done flag in the migrator store. migrateSync renames legacy XML files to the names
 * SpUtils builds and moves single keys between stores. It then merges a whole legacy file into the
 * default store, sets the flag and blanks two error-code version keys. Errors are caught and
 * logged, never thrown. A failure before the flag is written leaves it unset, so the run repeats
 * on the next SpUtils.init. migrateDbRename renames a database file and its journal in place.
 */
package com.sollatro.common.utils.migrator

import android.content.Context
import android.text.TextUtils
import com.sollatro.common.log.MyLog
import com.sollatro.common.services.SDKConfigManager
import com.sollatro.common.utils.CommonUtil
import com.sollatro.common.utils.SpUtils
import java.io.File

/**
 * 数据迁移工具类
 * 提供SP/DB文件重命名等迁移功能
 */
object DataMigrator {

    // 迁移标识Key
    private const val KEY_DATA_MIGRATED = "key_data_migrated"

    /**
     * 执行所有数据迁移任务（同步执行）
     */
    fun migrateSync(context: Context) {
        // Only a stored true skips the run, and the flag is written only after every move step.
        if (SpUtils.getMigratorInstance().getBoolean(KEY_DATA_MIGRATED)) {
            MyLog.w("no_need_sp_migrator")
            return
        }
        try {
            MyLog.w("-------------------------sp_start_migrator-------------------------")
            /*SP文件迁移*/
            val spNameMain = "${context.packageName}_preferences"
            // The package's default preferences file becomes the user config store. These renames
            // happen before this method first asks SpUtils for the user, device or default
            // helpers.
            migrateSpRename(context, spNameMain, "${CommonUtil.getChannelPrefix()}_sp_user_config")
            migrateSpRename(context, "yostarsdk_device_id", "${CommonUtil.getChannelPrefix()}_sp_device")
            migrateSpRename(context, "yostarsdk_config_info", "${CommonUtil.getChannelPrefix()}_sp_default")

            // 跨存储迁移 app_config 到独立的 sp_app_config 文件
            val appConfigValue = SpUtils.getDefaultInstance().getString("app_config")
            if (!TextUtils.isEmpty(appConfigValue)) {
                MyLog.w("migrateToDefault_appconfig 重新存储数据")
                SpUtils.getAppConfigInstance().putStringSync("app_config", appConfigValue)
                SpUtils.getDefaultInstance().remove("app_config")
            }

            // 将 tapdb 标识迁回主 SP 文件
            val tapDBDeviceId = SpUtils.getUserConfigInstance().getString("tapdb_game_mobile_identify")
            if (!TextUtils.isEmpty(tapDBDeviceId)) {
                MyLog.w("migrateToDefault_taptap 重新存储数据")
                context.getSharedPreferences(spNameMain, Context.MODE_PRIVATE).edit()
                    .putString("tapdb_game_mobile_identify", tapDBDeviceId).commit()
                SpUtils.getUserConfigInstance().remove("tapdb_game_mobile_identify")
            }
            migrateToDefault(context, "plocal_users")
            // The flag is set before the error-code reset, and that reset has its own catch. A
            // reset failure therefore neither repeats the migration nor reaches the outer handler.
            SpUtils.getMigratorInstance().putBoolean(KEY_DATA_MIGRATED, true)
            // 重置错误码版本号，以便重新拉取错误码
            try {
                MyLog.w("重置错误码版本号，重新拉取错误码")
                val oKey= "error_code_version"
                val oValue= SpUtils.getDefaultInstance().getString(oKey)
                // Both version keys are overwritten with an empty string, and the log lines record
                // the old and new value of each.
                SpUtils.getDefaultInstance().putString(oKey,"")
                MyLog.w("官包 重置错误码版本号，oKey:$oKey , 旧值：$oValue, 新值：${
                    SpUtils.getDefaultInstance()
                        .getString(oKey)
                }")

                val agKey= "agg_error_code_version"
                val agValue= SpUtils.getDefaultInstance().getString(agKey)
                SpUtils.getDefaultInstance().putString(agKey,"")
                MyLog.w("B包 重置错误码版本号，bKey:$agKey , 旧值：$agValue, 新值：${SpUtils.getDefaultInstance().getString(agKey)}")
            }catch (e:Exception){
                MyLog.e("重置错误码版本号失败，e:${e.message}")
            }
            MyLog.w("-------------------------sp_end_migrator-------------------------")
        } catch (e: Exception) {
            MyLog.e("sp_migrator_error: ${e.message}")
        }
    }

    /**
     * SP文件重命名迁移
     * @param context 上下文
     * @param oldSpName 旧文件名
     * @param newSpName 新文件名
     */
    private fun migrateSpRename(context: Context, oldSpName: String, newSpName: String) {
        // Builds paths inside the app's shared_prefs directory, where Android keeps
        // SharedPreferences XML files.
        val spDir = "${context.applicationInfo.dataDir}/shared_prefs/"
        val oldFile = File("$spDir$oldSpName.xml")
        val newFile = File("$spDir$newSpName.xml")

        try {
            MyLog.i("migrateSp: 检查旧文件: ${oldFile.absolutePath}")
            MyLog.i("migrateSp: 检查新文件: ${newFile.absolutePath}")

            // Renames only when the old file exists and the new one does not, so data already
            // under the new name is never overwritten. If both exist, the old file stays. renameTo
            // reports failure by returning false, which is only logged.
            if (oldFile.exists() && !newFile.exists()) {
                if (oldFile.renameTo(newFile)) {
                    MyLog.i("migrateSp: 重命名成功: $oldSpName -> $newSpName")
                } else {
                    MyLog.e("migrateSp: 重命名失败: $oldSpName -> $newSpName")
                }
            } else {
                MyLog.w("migrateSp: 旧文件不存在或新文件已存在，跳过迁移")
            }
        } catch (e: Exception) {
            MyLog.e("migrateSp: 迁移异常: ${e.message}")
        }
    }

    /**
     * 旧 SP 文件迁移到默认 SP 文件（完整迁移所有数据）
     *
     * @param context 上下文
     * @param spName 旧 SP 文件名
     * 迁移步骤：
     * 1. 读取旧 SP 文件所有数据
     * 2. 写入默认 SP
     * 3. 清空旧 SP 并删除文件
     */
    private fun migrateToDefault(context: Context, spName: String) {
        // The default helper is fetched before the file check, so it is created even when there is
        // nothing to merge.
        val targetKv = SpUtils.getDefaultInstance()

        try {
            val oldFile = File("${context.applicationInfo.dataDir}/shared_prefs/$spName.xml")
            if (oldFile.exists()) {
                // 使用标准 SharedPreferences 读取旧数据
                val oldSp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
                // all returns every key with its stored type. An empty map skips copying and
                // clearing and goes straight to deleting the file.
                val allData = oldSp.all
                var allCopied = true

                if (allData.isNotEmpty()) {
                    MyLog.i("migrateToDefault_func  spName = $spName  type = 16843169  size: ${allData.size} ")
                    // 遍历所有数据并写入默认存储
                    for ((key, value) in allData) {
                        // Only Boolean, String, Int and Long are copied, each with a synchronous
                        // put. A Float or a string set marks allCopied false while the loop keeps
                        // copying the rest. For example, {a=true, b=1.5f} copies a, then returns
                        // below with the old file and both keys kept. migrateSync still sets its
                        // done flag afterwards.
                        when (value) {
                            is Boolean -> targetKv.putBooleanSync(key, value)
                            is String -> targetKv.putStringSync(key, value)
                            is Int -> targetKv.putIntSync(key, value)
                            is Long -> targetKv.putLongSync(key, value)
                            else -> { allCopied = false }
                        }
                    }
                    if (!allCopied) return

                    // 清空旧 SP 数据
                    oldSp.edit().clear().commit()
                    MyLog.i("migrateSp: 迁移成功: ${oldFile.absolutePath} -> 默认 SP 文件")
                }

                // 删除旧文件
                oldFile.delete()
                MyLog.w("migrateToDefault_deleted_file: ${oldFile.absolutePath}")
            }
        } catch (e: Exception) {
            MyLog.e("migrateToDefault spName: $spName error: ${e.message}")
        }
    }

    /**
     * 数据库文件重命名迁移
     * @param context 上下文
     */
    private fun migrateDbRename(context: Context) {
        try {
            val newDbName = CommonUtil.getDbName()
            // The channel picks the legacy path: "official" uses one directory and file name, and
            // any other channel uses the other.
            var oldDbPath = "${CommonUtil.getFilePath(context,"yostar_sdk")}${File.separator}yostarsdk.db"
            if ("official" != SDKConfigManager.getChannel()) {
                oldDbPath =
                    "${CommonUtil.getFilePath(context,"agg_yostar_sdk")}${File.separator}aggyostarsdk.db"
            }

            val oldDbFile = File(oldDbPath)
            if (!oldDbFile.exists()) {
               return
            }
            val oldJournalFile = File("${oldDbPath}-journal")
            if (!oldDbFile.exists()) {
                MyLog.i("DbMigrator_migrateDb: 旧数据库不存在: ${oldDbFile.absolutePath}")
                return
            }
            val parentDir = oldDbFile.parentFile
            if (parentDir == null || !parentDir.exists()) {
                MyLog.e("DbMigrator_migrateDb: 父目录不存在: ${oldDbFile.parent}")
                return
            }

            // The new database goes in the same directory as the old one, named by
            // CommonUtil.getDbName(), and its journal follows SQLite's name-journal pattern.
            val newDbFile = File(parentDir, newDbName)
            val newJournalFile = File(parentDir, "$newDbName-journal")
            /*如果新数据库文件已经存在，则删除旧数据库文件*/
            if (newDbFile.exists()) {
                MyLog.w("DbMigrator_migrateDb: 新数据库已存在,删除旧数据库: ${newDbFile.absolutePath}")
                // The existing new database wins. Nothing is copied from the old file before it
                // and its journal are deleted.
                oldDbFile.delete()
                if (oldJournalFile.exists()) {
                    oldJournalFile.delete()
                }
                return
            }

            // 执行重命名
            MyLog.i("DbMigrator_migrateDb: 开始重命名")
            MyLog.i("  旧文件: ${oldDbFile.absolutePath}")
            MyLog.i("  新文件: ${newDbFile.absolutePath}")

            // The database is renamed before the journal, and a failed database rename returns
            // before the journal is touched.
            if (!oldDbFile.renameTo(newDbFile)) {
                MyLog.e("DbMigrator_migrateDb: 数据库重命名失败")
                return
            }
            MyLog.i("DbMigrator_migrateDb: ✅ 数据库重命名成功")

            // 处理 journal 文件
            if (oldJournalFile.exists()) {
                // A failed journal rename is only logged. The database stays renamed, and the old
                // journal is left under the old name.
                if (oldJournalFile.renameTo(newJournalFile)) {
                    MyLog.i("DbMigrator_migrateDb: ✅ journal 重命名成功")
                } else {
                    MyLog.w("DbMigrator_migrateDb: ⚠️ journal 重命名失败")
                }
            } else {
                MyLog.i("DbMigrator_migrateDb: 无 journal 文件")
            }
            MyLog.i("DbMigrator_migrateDb: 数据库迁移完成")

        } catch (e: Exception) {
            MyLog.e("DbMigrator_migrateDb: 迁移失败: ${e.message}")
        }
    }

}
