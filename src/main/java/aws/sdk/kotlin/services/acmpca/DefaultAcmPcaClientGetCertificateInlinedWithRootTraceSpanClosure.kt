/*
 * Wraps one GetCertificate call as a suspend function object. Nothing is sent at construction, and
 * each invoke sends the captured request through the captured operation.
 */
package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.GetCertificateRequest
import aws.sdk.kotlin.services.acmpca.model.GetCertificateResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [request] through [operation] using the HTTP handler of [client].
 */
class DefaultAcmPcaClientGetCertificateInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<GetCertificateRequest, GetCertificateResponse>,
    private val client: DefaultAcmPcaClient,
    private val request: GetCertificateRequest,
) : suspend (CoroutineScope) -> GetCertificateResponse {
    override suspend fun invoke(scope: CoroutineScope): GetCertificateResponse {
        // Returns the operation's typed response directly, with no extra handling of the result or
        // of failures.
        return operation.roundTrip(client.client, request)
    }
}
