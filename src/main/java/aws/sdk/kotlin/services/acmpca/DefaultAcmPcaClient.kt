/*
 * Exposes suspend calls for a set of certificate authority operations, all over one HTTP client.
 * Each call builds a fresh operation from its own serializer and deserializer, then installs
 * fixed-endpoint resolution and the awsJson 1.1 protocol. It then either round-trips that
 * operation directly or hands it, with this client and the input, to a closure run under
 * coroutineScope. The engine in Config is shared by every call and is closed by close(), so calls
 * made afterwards go to a closed engine.
 */
package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.*
import aws.sdk.kotlin.services.acmpca.transform.*
import aws.smithy.kotlin.runtime.awsprotocol.json.AwsJsonProtocol
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProvider
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.engine.CloseableHttpClientEngine
import aws.smithy.kotlin.runtime.http.engine.DefaultHttpEngine
import aws.smithy.kotlin.runtime.http.middleware.ResolveEndpoint
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.context
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import aws.smithy.kotlin.runtime.io.Closeable
import kotlinx.coroutines.coroutineScope

class DefaultAcmPcaClient(val config: Config) : Closeable {
    /**
     * Holds the fixed endpoint URL and the engine. A default engine is created per Config, and an
     * engine the caller supplies is also closed by this client's close().
     */
    class Config(val endpointUrl: String, val httpClientEngine: CloseableHttpClientEngine = DefaultHttpEngine())

    /**
     * Wraps the configured engine. roundTrip calls use it directly, and the closures receive this
     * client instance.
     */
    val client = SdkHttpClient(config.httpClientEngine)
    /**
     * Ignores its Unit parameter and always resolves to the configured URL, so no region or
     * per-call endpoint logic applies.
     */
    private val endpointProvider = EndpointProvider<Unit> { Endpoint(config.endpointUrl) }

    /**
     * Builds a new operation on every call rather than caching one. The only per-call value placed
     * in the context is the operation name, beside the fixed service name, because
     * buildJsonRequest sends every request as a POST to "/".
     */
    private inline fun <reified I, reified O> operation(name: String, serializer: HttpSerialize<I>, deserializer: HttpDeserialize<O>): SdkHttpOperation<I, O> {
        val op = SdkHttpOperation.build<I, O> {
            this.serializer = serializer
            this.deserializer = deserializer
            context {
                service = "ACM PCA"
                operationName = name
            }
        }
        // Endpoint resolution is installed before the protocol middleware. Both go onto each new
        // operation, so no operation carries state from an earlier call.
        op.install(ResolveEndpoint(endpointProvider, Unit))
        op.install(AwsJsonProtocol("ACMPrivateCA", "1.1"))
        return op
    }

    /**
     * Issue, import and update round-trip straight through the client. The calls from
     * describeCertificateAuthority onward go through a closure under coroutineScope instead.
     */
    suspend fun issueCertificate(input: IssueCertificateRequest): IssueCertificateResponse =
        operation("IssueCertificate", IssueCertificateOperationSerializer(), IssueCertificateOperationDeserializer()).roundTrip(client, input)

    suspend fun importCertificateAuthorityCertificate(input: ImportCertificateAuthorityCertificateRequest): ImportCertificateAuthorityCertificateResponse =
        operation("ImportCertificateAuthorityCertificate", ImportCertificateAuthorityCertificateOperationSerializer(), ImportCertificateAuthorityCertificateOperationDeserializer()).roundTrip(client, input)

    suspend fun updateCertificateAuthority(input: UpdateCertificateAuthorityRequest): UpdateCertificateAuthorityResponse =
        operation("UpdateCertificateAuthority", UpdateCertificateAuthorityOperationSerializer(), UpdateCertificateAuthorityOperationDeserializer()).roundTrip(client, input)

    /**
     * The closure gets the built operation, this client and the input. coroutineScope returns its
     * result as the response and rethrows any exception from deserialization or the error path.
     */
    suspend fun describeCertificateAuthority(input: DescribeCertificateAuthorityRequest): DescribeCertificateAuthorityResponse {
        val op = operation("DescribeCertificateAuthority", DescribeCertificateAuthorityOperationSerializer(), DescribeCertificateAuthorityOperationDeserializer())
        return coroutineScope(DefaultAcmPcaClientDescribeCertificateAuthorityInlinedWithRootTraceSpanClosure(op, this, input))
    }

    suspend fun describeCertificateAuthorityAuditReport(input: DescribeCertificateAuthorityAuditReportRequest): DescribeCertificateAuthorityAuditReportResponse {
        val op = operation("DescribeCertificateAuthorityAuditReport", DescribeCertificateAuthorityAuditReportOperationSerializer(), DescribeCertificateAuthorityAuditReportOperationDeserializer())
        return coroutineScope(DefaultAcmPcaClientDescribeCertificateAuthorityAuditReportInlinedWithRootTraceSpanClosure(op, this, input))
    }

    suspend fun getCertificate(input: GetCertificateRequest): GetCertificateResponse {
        val op = operation("GetCertificate", GetCertificateOperationSerializer(), GetCertificateOperationDeserializer())
        return coroutineScope(DefaultAcmPcaClientGetCertificateInlinedWithRootTraceSpanClosure(op, this, input))
    }

    suspend fun getCertificateAuthorityCertificate(input: GetCertificateAuthorityCertificateRequest): GetCertificateAuthorityCertificateResponse {
        val op = operation("GetCertificateAuthorityCertificate", GetCertificateAuthorityCertificateOperationSerializer(), GetCertificateAuthorityCertificateOperationDeserializer())
        return coroutineScope(DefaultAcmPcaClientGetCertificateAuthorityCertificateInlinedWithRootTraceSpanClosure(op, this, input))
    }

    suspend fun getCertificateAuthorityCsr(input: GetCertificateAuthorityCsrRequest): GetCertificateAuthorityCsrResponse {
        val op = operation("GetCertificateAuthorityCsr", GetCertificateAuthorityCsrOperationSerializer(), GetCertificateAuthorityCsrOperationDeserializer())
        return coroutineScope(DefaultAcmPcaClientGetCertificateAuthorityCsrInlinedWithRootTraceSpanClosure(op, this, input))
    }

    suspend fun getPolicy(input: GetPolicyRequest): GetPolicyResponse {
        val op = operation("GetPolicy", GetPolicyOperationSerializer(), GetPolicyOperationDeserializer())
        return coroutineScope(DefaultAcmPcaClientGetPolicyInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Closes only the engine taken from Config, including one the caller supplied and may still
     * use elsewhere.
     */
    override fun close() = config.httpClientEngine.close()
}
