/*
 * Runs argument checks for the SDK and turns each failed check into an AtomValidationException
 * that carries a numeric code, the message that Errors.getErrorMessage returns for that code, and
 * a NullPointerException or IllegalArgumentException as the cause. Callers pass the value, a
 * display name used in the cause's text and usually the code. The methods keep no state of their
 * own: each check either returns normally, often handing back its input, or throws. The port
 * checks chain together, going from the protocol's multiport range string through
 * Common.portManipulation into validatePort, and then match against regexes built by
 * NumericRangeRegexGenerator.
 */
package com.lorrovia.sdk.android.common

import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.InventoryProtocol
import com.lorrovia.sdk.android.ServerFilter
import java.util.Locale
import java.util.regex.Pattern

class Preconditions {

    public companion object Conditions {
        /**
         * Returns the reference as non-null T, so callers can assign the result without a further
         * null check.
         */
        fun <T : Any> checkNotNull(reference: T?, name: String, code: Int): T {
            if (reference == null) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code,
                    errorMessage,
                    NullPointerException("Argument '$name' cannot be null")
                )
            }
            return reference
        }

        fun checkNotEmpty(reference: String?, name: String, code: Int): String {
            // The trim drops every character at or below the space, control characters included,
            // so an input of spaces and tabs counts as empty; the returned string is the original,
            // untrimmed value.
            if (reference == null || reference.trim { it <= ' ' }.isEmpty()) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code,
                    errorMessage,
                    IllegalArgumentException("Argument '$name' cannot be null or empty")
                )
            }
            return reference
        }

        fun checkCountrySupport(countryList: List<Country>?, givenCountry: Country?) {
            // Membership goes through List.contains, so the model's equals decides whether the
            // given country matches an entry; a null list or a null country fails with code 5075.
            if (countryList == null || givenCountry == null || !countryList.contains(givenCountry)) {
                val errorMessage = Errors.getErrorMessage(5075)
                throw AtomValidationException(
                    5075,
                    errorMessage,
                    IllegalArgumentException()
                )
            }
        }

        fun checkCitySupport(cityList: List<City>?, givenCity: City?) {
            // Uses the same contains rule as the country check, failing with code 5092.
            if (cityList == null || givenCity == null || !cityList.contains(givenCity)) {
                val errorMessage = Errors.getErrorMessage(5092)
                throw AtomValidationException(
                    5092,
                    errorMessage,
                    IllegalArgumentException()
                )
            }
        }

        fun checkChannelSupport(channelList: List<Channel>?, givenChannel: Channel?) {
            // Uses the same contains rule again, failing with code 5094.
            if (channelList == null || givenChannel == null || !channelList.contains(givenChannel)) {
                val errorMessage = Errors.getErrorMessage(5094)
                throw AtomValidationException(
                    5094,
                    errorMessage,
                    IllegalArgumentException()
                )
            }
        }

        /**
         * Builds a new list on every read, with entries whose name and protocol strings are equal:
         * TCP, UDP, IKEV and WireGuard.
         */
        private val localProtocols: List<Protocol>
            get() {
                val customProtocolList: MutableList<Protocol> = ArrayList(3)
                val protocol1 = Protocol()
                protocol1.name = "TCP"
                protocol1.protocol = "TCP"
                val protocol2 = Protocol()
                protocol2.name = "UDP"
                protocol2.protocol = "UDP"
                val protocol3 = Protocol()
                protocol3.name = "IKEV"
                protocol3.protocol = "IKEV"
                val protocol4 = Protocol()
                protocol4.name = "WireGuard"
                protocol4.protocol = "WireGuard"
                customProtocolList.add(protocol1)
                customProtocolList.add(protocol2)
                customProtocolList.add(protocol3)
                customProtocolList.add(protocol4)
                return customProtocolList
            }

        fun checkProtocolSupport(protocolList: List<Protocol>?, givenProtocol: Protocol?) {
            val localEnvProtocols: List<Protocol> = localProtocols
            // If protocolList is null, the condition below throws code 5042 anyway, so in practice
            // the given protocol is matched only against a non-null caller list.
            val givenList = if (protocolList == null) localEnvProtocols else protocolList
            if (protocolList == null || givenProtocol == null || !givenList.contains(
                    givenProtocol
                )
            ) {
                val errorMessage = Errors.getErrorMessage(5042)
                throw AtomValidationException(
                    5042,
                    errorMessage,
                    IllegalArgumentException()
                )
            }
            val isSupported = givenList.contains(givenProtocol)
        }

        fun checkValidCountry(country: Country?, name: String, code: Int): Country? {
            // Both safe calls give null when country itself is null, so a null country throws; a
            // country with either its name or its isoCode set passes, and therefore the value
            // returned is never null.
            if (country?.country == null && country?.isoCode == null) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code,
                    errorMessage,
                    IllegalArgumentException("Argument '$name' cannot be null")
                )
            }
            return country
        }

        fun checkValidServerFilter(serverFilters: List<ServerFilter?>) {
            // An empty list passes, and null entries are skipped; only a present filter whose
            // nasIdentifier is null or empty fails, with code 5115.
            if (!serverFilters.isNullOrEmpty()) {
                for (filter in serverFilters) {
                    if (filter != null && filter.nasIdentifier.isNullOrEmpty()) {
                        val errorMessage = Errors.getErrorMessage(5115)
                        throw AtomValidationException(
                            5115,
                            errorMessage,
                            IllegalArgumentException(Errors.getErrorMessage(5115))
                        )
                    }
                }
            }
        }

        fun checkValidCity(city: City?, name: String, code: Int): City? {
            // The cause is a NullPointerException when the city is missing or its id is null, zero
            // or negative; for example, id 0 fails here before the country is ever checked.
            if (city == null || city.id == null || city.id <= 0) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code, errorMessage, NullPointerException("Argument '$name' cannot be null")
                )
            }
            // This second check gives the same code but an IllegalArgumentException cause, so
            // callers can tell the two failures apart by the cause.
            if (city.country == null) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code,
                    errorMessage,
                    IllegalArgumentException("Argument country slug in city cannot be null")
                )
            }
            return city

        }

        fun checkValidChannel(channel: Channel?, name: String, code: Int): Channel? {
            // An id of zero or below is rejected just like a null channel.
            if (channel == null || channel.id == null || channel.id <= 0) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code,
                    errorMessage,
                    IllegalArgumentException("Argument '$name' cannot be null")
                )
            }
            return channel
        }

        fun checkValidProtocol(protocol: Protocol?, name: String, code: Int): Protocol? {
            // The && binds tighter than the ||, so the check throws only when the protocol is null
            // or both of its strings are empty; a protocol whose name is "UDP" and whose protocol
            // string is empty passes.
            if (protocol == null || TextUtils.isEmpty(protocol.protocol) && TextUtils.isEmpty(
                    protocol.name
                )
            ) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code, errorMessage, IllegalArgumentException(
                        "Argument '$name' cannot be null"
                    )
                )
            }
            return protocol
        }

        fun checkValidRecommendedProtocol(protocol: Protocol?, name: String, code: Int): Protocol? {
            // Applies the same rule as checkValidProtocol, so either string alone is enough to
            // pass.
            if (protocol == null || TextUtils.isEmpty(protocol.protocol) && TextUtils.isEmpty(
                    protocol.name
                )
            ) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code,
                    errorMessage,
                    IllegalArgumentException("Argument '$name' cannot be null")
                )
            }
            return protocol
        }

        fun checkValidDedicatedDNSProtocol(
            protocol: Protocol?,
            name: String,
            code: Int
        ): Protocol? {
            // Fills the {InvalidProtocolName} placeholder in message 5137 with protocol.protocol
            // when a protocol is given, then throws under the caller's code, whatever the input.
            var errorMessage = Errors.getErrorMessage(5137)
            if (protocol != null) {
                errorMessage = errorMessage.replace(
                    "{InvalidProtocolName}",
                    protocol.protocol
                )
            }
            throw AtomValidationException(code, errorMessage, IllegalArgumentException())
        }

        fun checkEnableIKSValidity() {
            // The Settings.Secure always-on keys are read only on API 22 and above; on older
            // devices the method returns without checking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val p = Settings.Secure.getString(
                    AtomManager.appInstance.contentResolver, "always_on_vpn_app"
                )

                // Another app set as always-on VPN blocks this one
                val isAIKSEnabled = Settings.Secure.getInt(
                    AtomManager.appInstance.contentResolver,
                    "always_on_vpn_lockdown", 0
                )
                // Throws 5122 only when an always-on VPN package is set and differs from this
                // app's own package name; when no package is set, or when it is this app, the
                // check passes.
                if (!TextUtils.isEmpty(p)
                    && p != AtomManager.appInstance.applicationContext.packageName
                ) {
                    throw AtomValidationException(
                        5122,
                        Errors.getErrorMessage(5122),
                        IllegalArgumentException()
                    )
                }
            }
        }

        /**
         * Validates the given port against the protocol's multiport ranges.
         */
        fun checkMultiPortProtocolSupport(
            inventoryProtocol: InventoryProtocol?,
            configurePort: Int?
        ) {
            // A null inventoryProtocol skips port validation entirely, and the configured port is
            // then not checked at all.
            if (inventoryProtocol != null) {
                if (inventoryProtocol.multiportRange == null) {
                    val errorMessage =
                        Errors.getErrorMessage(5079)
                    throw AtomValidationException(
                        5079,
                        errorMessage,
                        IllegalArgumentException()
                    )
                } else {
                    val rangeList: List<String>? =
                        Common.portManipulation(inventoryProtocol.multiportRange)
                    // When portManipulation returns null no validation happens; otherwise the port
                    // must fall inside one of the returned ranges or validatePort throws 5079.
                    if (rangeList != null) validatePort(rangeList, configurePort)
                }
            }
        }

        fun checkValidOVPNConfiguration(dns: String?, configuration: String?, code: Int): String {
            // The DNS must appear as a substring of the configuration, with both sides lowercased
            // in the default locale, so a DNS of "Host.Name" passes against a configuration
            // containing "host.name".
            if (configuration == null || dns == null || !configuration.lowercase(Locale.getDefault())
                    .contains(dns.lowercase(Locale.getDefault()))
            ) {
                val errorMessage = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    code,
                    errorMessage,
                    IllegalArgumentException("Provided DNS is mismatching with configuration")
                )
            }
            return configuration
        }

        fun validatePort(rangeList: List<String>?, configurePort: Int?) {
            // A null port becomes the string "null", which no numeric range regex matches, so it
            // ends in the 5079 failure below.
            val port = configurePort.toString()
            if (rangeList != null) {
                for (range in rangeList) {
                    // Each range is written as "low-high"; for "1000-2000" the regex is built from
                    // "1000" and "2000", and a port of 1500 matches, so the method returns at
                    // once.
                    val stringTokenizer = range.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val pattern = Pattern.compile(
                        NumericRangeRegexGenerator.rangeRegex(
                            stringTokenizer[0],
                            stringTokenizer[1]
                        )
                    )
                    val matcher = pattern.matcher(port)
                    if (matcher.matches()) {
                        return
                    }
                }
            }
            // This point is reached when the list is null, when it is empty, or when no range
            // matched the port.
            val errorMessage = Errors.getErrorMessage(5079)
            throw AtomValidationException(
                5079,
                errorMessage,
                IllegalArgumentException()
            )
        }
    }
}
