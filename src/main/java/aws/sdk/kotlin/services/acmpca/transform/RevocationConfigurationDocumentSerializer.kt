/*
 * Writes a RevocationConfiguration as a nested JSON object for callers that hold a Serializer. The
 * top-level function writes the CRL and OCSP parts as sub-structs, passing the matching function
 * reference as each field's serializer, so every part is written by its own function into the same
 * output. At every level, null properties are omitted rather than written as JSON null.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.CrlConfiguration
import aws.sdk.kotlin.services.acmpca.model.OcspConfiguration
import aws.sdk.kotlin.services.acmpca.model.RevocationConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Descriptors are rebuilt on every call. With only crlConfiguration set, the output is
 * {"CrlConfiguration":{...}} with no OcspConfiguration key; with both parts null it is {}.
 */
fun serializeRevocationConfigurationDocument(serializer: Serializer, input: RevocationConfiguration) {
    val CRLCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("CrlConfiguration"))
    val OCSPCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("OcspConfiguration"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CRLCONFIGURATION_DESCRIPTOR)
        field(OCSPCONFIGURATION_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.crlConfiguration?.let { field(CRLCONFIGURATION_DESCRIPTOR, it, ::serializeCrlConfigurationDocument) }
        input.ocspConfiguration?.let { field(OCSPCONFIGURATION_DESCRIPTOR, it, ::serializeOcspConfigurationDocument) }
    }
}

fun serializeCrlConfigurationDocument(serializer: Serializer, input: CrlConfiguration) {
    val ENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Enabled"))
    val EXPIRATIONINDAYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("ExpirationInDays"))
    val S3BUCKETNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("S3BucketName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENABLED_DESCRIPTOR)
        field(EXPIRATIONINDAYS_DESCRIPTOR)
        field(S3BUCKETNAME_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Each property is handled separately, so CrlConfiguration(enabled = true,
        // expirationInDays = 7) writes {"Enabled":true,"ExpirationInDays":7} with no S3BucketName.
        input.enabled?.let { field(ENABLED_DESCRIPTOR, it) }
        input.expirationInDays?.let { field(EXPIRATIONINDAYS_DESCRIPTOR, it) }
        input.s3BucketName?.let { field(S3BUCKETNAME_DESCRIPTOR, it) }
    }
}

/**
 * Only Enabled is defined, so OcspConfiguration(null) writes an empty object {}.
 */
fun serializeOcspConfigurationDocument(serializer: Serializer, input: OcspConfiguration) {
    val ENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Enabled"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENABLED_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.enabled?.let { field(ENABLED_DESCRIPTOR, it) }
    }
}
