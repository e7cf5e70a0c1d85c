/*
 * Builds fixed 20-byte command packets for one GATT characteristic and decodes the device's
 * replies to them. Each build method puts a one-byte opcode at index 0 and any argument from index
 * 4 on. It then wraps the packet with the characteristic in a write queue entry. handleResponse
 * reads the opcode and a status from the start of a reply, then stores the decoded result in value
 * or payload. lastCommand records which command that result belongs to, so callers should read the
 * three together after each reply.
 */
package com.vellalia.app.ble.lily.characteristics

import android.bluetooth.BluetoothGattCharacteristic
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.util.HexUtils
import com.vellalia.app.util.binary.ByteUtils
import com.vellalia.app.util.binary.ByteValue
import com.vellalia.app.util.binary.IntValue
import com.vellalia.app.util.binary.ShortValue
import java.nio.ByteOrder
import java.util.Calendar

class LilyHandleControl(gattCharacteristic: BluetoothGattCharacteristic) {
    /**
     * Status codes are compared against the first four reply bytes read little-endian, so the
     * opcode byte is their lowest byte. For batteryLevel the bytes are 0x18, 0x04, 0x04, 0x00,
     * which is the readHandle opcode followed by the two 4s that buildReadHandle sends.
     */
    enum class LilyHandleCommandStatus(val rawValue: Int) {

        success(0x0000),
        batteryLevel(0x040418),
        invalidCommand(0x0E000101),
        invalidData(0x0E000102),
        invalidState(0x0E000103),
        invalidDFUEntry(0x0E000104);

        companion object {
            /**
             * Linear search that falls back to success, so a status not listed here does not stop
             * decoding; only the four invalid codes and no others are treated as errors.
             */
            fun fromValue(status: Int): LilyHandleCommandStatus {
                for (item in values()) {
                    if (item.rawValue == status)
                        return item
                }

                return success
            }
        }
    }

    enum class LilyHandleCommand(rawValue: Int) {
        getSPA(0x11),
        setSPA(0x12),
        getDeviceLife(0x13),
        setDeviceLife(0x14),
        getClock(0x15),
        setClock(0x16),
        getDeviceID(0x17),
        readHandle(0x18),
        enterDFU(0x19),
        getBatt(0x1A),
        getBrushTracking(0x1B),
        setBrushTracking(0x1c),
        getSoftStart(0x1d),
        setSoftStart(0x1e),
        getHue(0x1f),
        setHue(0x20),
        resetFlash(0x21),
        setBrushUsage(0x22),
        getIrisAddress(0x23),
        /**
         * Shares 0x23 with getIrisAddress, and fromValue returns the first match, so a reply with
         * that opcode is always decoded as getIrisAddress.
         */
        setSpiMode(0x23),
        setLang(0x24),
        setTheme(0x25),
        setAudioMode(0x26),
        setAudioVolume(0x27),
        getTuning(0x28),
        playAudio(0x29),
        reset(0x2A),
        getRoseAddress(0x2B),
        setVerboseMode(0x2C),
        getAudioVolume(0x2D),
        getBatteryLevel(0x98),
        unknown(0x99);

        /**
         * The constructor's Int is wrapped once here; build methods send its low byte as the
         * opcode.
         */
        val rawValue: ByteValue

        init {
            this.rawValue = ByteValue(rawValue)
        }

        companion object {
            /**
             * Returns unknown when no entry matches, so the result is never null.
             */
            fun fromValue(value: Int): LilyHandleCommand {
                for (item in LilyHandleCommand.values()) {
                    if (item.rawValue.isValueEqual(ByteValue(value))) {
                        return item
                    }
                }

                return unknown
            }
        }
    }

    companion object

    private val characteristic: BluetoothGattCharacteristic

    /**
     * Set from byte 0 of every reply, including error replies, while value and payload then keep
     * their earlier contents.
     */
    var lastCommand: LilyHandleCommand? = null
        private set
    /**
     * Holds the last numeric result; one-byte results come from a signed byte, so 0xFF becomes -1.
     */
    var value: Int = 0
        private set
    /**
     * Only address replies write this, and other replies never clear it.
     */
    var payload: ByteArray? = null
        private set

    init {
        this.characteristic = gattCharacteristic
        // Packets go out as write-without-response, so results arrive only through handleResponse.
        this.characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    }

    /**
     * Shared by the build methods whose packets carry nothing but the opcode; the rest of the 20
     * bytes stay zero.
     */
    private fun createPacket(command: LilyHandleCommand): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)
        packet.fill(0)
        packet[0] = command.rawValue.value.toByte()
        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildReadHandle(): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)
        packet.fill(0)
        packet[0] = LilyHandleCommand.readHandle.rawValue.value.toByte()
        // Bytes 1 and 2 match the upper bytes of the batteryLevel status, which the reply carries
        // back in the same positions.
        packet[1] = 4
        packet[2] = 4

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildGetBrushTracking(): VellaliaBluetoothGatt.WriteQueueEntry {
        return createPacket(LilyHandleCommand.getBrushTracking)
    }

    fun buildGetClock(): VellaliaBluetoothGatt.WriteQueueEntry {
        return createPacket(LilyHandleCommand.getClock)
    }

    fun buildGetIrisAddress(): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)
        packet.fill(0)
        packet[0] = LilyHandleCommand.getIrisAddress.rawValue.value.toByte()

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildGetRoseAddress(): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)
        packet.fill(0)
        packet[0] = LilyHandleCommand.getRoseAddress.rawValue.value.toByte()

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildGetDeviceLife(): VellaliaBluetoothGatt.WriteQueueEntry {
        return createPacket(LilyHandleCommand.getDeviceLife)
    }

    fun buildGetSoftStart(): VellaliaBluetoothGatt.WriteQueueEntry {
        return createPacket(LilyHandleCommand.getSoftStart)
    }

    fun buildGetSPA(): VellaliaBluetoothGatt.WriteQueueEntry {
        return createPacket(LilyHandleCommand.getSPA)
    }

    fun buildResetFlash(): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)

        packet.fill(0)
        packet[0] = LilyHandleCommand.resetFlash.rawValue.value.toByte()
        // Puts a fixed constant in bytes 4 to 7, most significant byte first, so byte 4 is 0x44
        // and byte 7 is 0x11.
        ByteUtils.writeIntBigEndian(packet, 0x44332211, 4)

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildSetClock(): VellaliaBluetoothGatt.WriteQueueEntry {
        // Whole seconds since the epoch, taken from the device's current clock.
        val currentTime = Calendar.getInstance().timeInMillis / 1000
        val intSeconds = currentTime.toInt()
        // Seconds since the epoch must fit into the 32-bit clock field
        if (intSeconds.toLong() != currentTime) {
            throw ArithmeticException("integer overflow")
        }

        val packet = ByteArray(20)
        val intTime = IntValue(intSeconds)

        packet.fill(0)
        packet[0] = LilyHandleCommand.setClock.rawValue.value.toByte()
        // Least significant byte first, so 0x12345678 would be sent as 0x78, 0x56, 0x34, 0x12 in
        // bytes 4 to 7.
        ByteUtils.writeIntLittleEndian(packet, intTime.value, 4)

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildSetSoftStart(enabled: Boolean): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)
        packet.fill(0)
        packet[0] = LilyHandleCommand.setSoftStart.rawValue.value.toByte()
        // The flag goes in byte 4 as 1 or 0, and the reply's byte 4 is read back into value;
        // buildSetBrushTracking and buildSetSPA use the same layout.
        packet[4] = (if (enabled) 1 else 0).toByte()

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildSetBrushTracking(enabled: Boolean): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)
        packet.fill(0)
        packet[0] = LilyHandleCommand.setBrushTracking.rawValue.value.toByte()
        packet[4] = (if (enabled) 1 else 0).toByte()

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildSetSPA(enabled: Boolean): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)
        packet.fill(0)
        packet[0] = LilyHandleCommand.setSPA.rawValue.value.toByte()
        packet[4] = (if (enabled) 1 else 0).toByte()

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildSetBrushUsage(usage: Int, brushType: LilyBrushType): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)

        packet.fill(0)
        packet[0] = LilyHandleCommand.setBrushUsage.rawValue.value.toByte()
        // Usage fills bytes 4 and 5 low byte first, for example 300 (0x012C) gives 0x2C then 0x01.
        ByteUtils.writeShortLittleEndian(packet,ShortValue(usage).value,4)

        // The brush type's raw byte goes right after the 16-bit usage.
        packet[6] = brushType.rawValue.value.toByte()

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    fun buildEnterDfu(): VellaliaBluetoothGatt.WriteQueueEntry {
        val packet = ByteArray(20)

        packet.fill(0)
        packet[0] = LilyHandleCommand.enterDFU.rawValue.value.toByte()
        // Another fixed constant, written into bytes 4 to 7 most significant byte first.
        ByteUtils.writeIntBigEndian(packet, 0x13579BDF, 4)

        return VellaliaBluetoothGatt.WriteQueueEntry(packet, characteristic)
    }

    /**
     * Expects at least four bytes for the status, and up to eight or ten for the branches that
     * read from index 4.
     */
    fun handleResponse(data: ByteArray) {
        // Set before the status check, so a failed reply still changes lastCommand.
        this.lastCommand = LilyHandleCommand.fromValue(data[0].toInt())
        val status = IntValue(data, 0, ByteOrder.LITTLE_ENDIAN)

        val responseStatus = LilyHandleCommandStatus.fromValue(status.value)

        // On an error status the reply is only dumped to the log, and value and payload stay as
        // they were.
        if (!(responseStatus == LilyHandleCommandStatus.success ||
                responseStatus == LilyHandleCommandStatus.batteryLevel)) {
            HexUtils.logHexDump(data)
            return
        }

        // Local copy for a non-null branch; fromValue never returns null, so this return is not
        // taken.
        val lastCommand = this.lastCommand ?: return

        when (lastCommand) {
            LilyHandleCommand.getClock -> value = IntValue(data, 4, ByteOrder.LITTLE_ENDIAN).value
            LilyHandleCommand.setClock -> value = IntValue(data, 4, ByteOrder.LITTLE_ENDIAN).value

            // Flag-style replies echo one byte at index 4, whether the command was a get or a set.
            LilyHandleCommand.getSPA -> value = data[4].toInt()
            LilyHandleCommand.setSPA -> value = data[4].toInt()

            LilyHandleCommand.getDeviceLife -> value = IntValue(data, 4, ByteOrder.LITTLE_ENDIAN).value
            LilyHandleCommand.setDeviceLife -> value = IntValue(data, 4, ByteOrder.LITTLE_ENDIAN).value

            LilyHandleCommand.getBrushTracking -> value = data[4].toInt()
            LilyHandleCommand.setBrushTracking -> value = data[4].toInt()

            LilyHandleCommand.getSoftStart -> value = data[4].toInt()
            LilyHandleCommand.setSoftStart -> value = data[4].toInt()

            LilyHandleCommand.getAudioVolume -> value = data[4].toInt()
            LilyHandleCommand.setAudioVolume -> value = data[4].toInt()

            // A successful readHandle reply leaves value unchanged; only the battery status stores
            // bytes 4 to 7.
            LilyHandleCommand.readHandle -> {
                if (responseStatus == LilyHandleCommandStatus.batteryLevel) {
                    // Relabels the result so callers can tell a battery reading from other
                    // readHandle replies.
                    this.lastCommand = LilyHandleCommand.getBatteryLevel
                    value = IntValue(data, 4, ByteOrder.LITTLE_ENDIAN).value
                }
            }

            // Six bytes, 4 to 9, are reversed.
            LilyHandleCommand.getIrisAddress -> payload = data.copyOfRange(4, 10).reversedArray()

            // Same six-byte reversed copy as getIrisAddress.
            LilyHandleCommand.getRoseAddress -> payload = data.copyOfRange(4, 10).reversedArray()

            // These replies are not decoded, and value and payload keep their previous contents.
            LilyHandleCommand.getDeviceID, LilyHandleCommand.enterDFU, LilyHandleCommand.getBatt,
            LilyHandleCommand.getHue, LilyHandleCommand.setHue, LilyHandleCommand.resetFlash,
            LilyHandleCommand.setBrushUsage, LilyHandleCommand.setSpiMode, LilyHandleCommand.setLang,
            LilyHandleCommand.setTheme, LilyHandleCommand.setAudioMode, LilyHandleCommand.getTuning,
            LilyHandleCommand.playAudio, LilyHandleCommand.reset, LilyHandleCommand.setVerboseMode,
            LilyHandleCommand.getBatteryLevel, LilyHandleCommand.unknown -> {
                // do nothing
            }
        }
    }
}
